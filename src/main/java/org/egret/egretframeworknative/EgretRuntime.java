package org.egret.egretframeworknative;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import org.egret.egretframeworknative.egretjni.net.HttpRequestManager;
import org.egret.egretframeworknative.engine.OptionLab;
import org.egret.egretframeworknative.gamesourcetool.EgretGameUnZip;
import org.egret.egretframeworknative.gamesourcetool.EgretGameZipManager;

/**
 * The runtime of one activity: puts the game in its folder, then has the engine run it from there.
 */
public class EgretRuntime {
	private final EgretRuntimeActivity activity;
	private final File gameFolder;

	EgretRuntime(EgretRuntimeActivity activity) {
		this.activity = activity;
		// Each game id gets its own folder under the app's files dir.
		gameFolder = new File(activity.getFilesDir(), activity.getGameId());
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	/**
	 * Holds the version of the zip deployed in the game's folder.
	 */
	public File getVersionFile() {
		return new File(gameFolder, "version");
	}

	/**
	 * An http(s) loader URL is downloaded; anything else names a zip in the app's assets.
	 */
	void loadGame() {
		// Set before loading starts, because the zip manager reads it. The tests show that with
		// "0" a recorded version skips the download.
		OptionLab.getInstance().setOption(OptionLab.DEBUG_NO_CACHE, activity.getDebugNoCache() ? "1" : "0");
		String url = activity.getLoaderUrl();
		// The prefix check is case-sensitive, so any other form is taken as an asset name.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			EgretGameZipManager.setStartListener(activity);
			EgretGameZipManager.doDownloadGameZip(gameFolder.getAbsolutePath(), url);
		} else {
			EgretGameUnZip.deployLocalZip(url, gameFolder.getAbsolutePath());
		}
	}

	public void startGame() {
		nativeStartGame(gameFolder.getAbsolutePath());
	}

	/**
	 * Hands the deployment's success to the activity.
	 */
	public void onZipDeployed() {
		activity.onSuccess();
	}

	/**
	 * Downloads and requests are stopped before the engine is destroyed.
	 */
	public void destroy() {
		HttpRequestManager.shutdown();
		EgretGameZipManager.shutdown();
		nativeDestroy();
	}

	private static native void nativeStartGame(String gameFolder);
	private static native void nativeDestroy();
}
