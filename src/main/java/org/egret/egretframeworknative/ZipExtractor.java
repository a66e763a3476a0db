package org.egret.egretframeworknative;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import org.egret.file.TaskExecutor;
import org.egret.file.UnzipTask;

/**
 * Extracts a zip in the background, from the app's assets or from a file, and reports to a
 * RuntimeListener.
 */
public class ZipExtractor implements DownloadListener {
	private String zip;
	private String dest;
	private Context context;
	private RuntimeListener listener;

	/**
	 * Once a context is set, every later extract on this object also reads from the assets.
	 */
	public void deploy(String zipName, String dest, Context context, RuntimeListener listener) {
		this.context = context;
		extract(zipName, dest, null, listener);
	}

	/**
	 * Returns at once: the outcome comes through the listener. The password is not used.
	 */
	public void extract(String zip, String dest, String password, RuntimeListener listener) {
		// These fields hold one extraction at a time. A second extract before the first task runs
		// overwrites them.
		this.zip = zip;
		this.dest = dest;
		this.listener = listener;
		TaskExecutor.getInstance().execute(new UnzipTask(this));
	}

	public void unzip() {
		EGTZipUtil util = new EGTZipUtil();
		util.setListener(this);
		try {
			// The name opens an asset when there is a context and a file path otherwise.
			util.unzip(context != null ? context.getAssets().open(zip) : new FileInputStream(zip), dest);
			listener.onFinish();
		} catch (IOException e) {
			Log.e("ZipExtractor", "unzip " + zip + " failed: " + e);
			listener.onError(e.toString());
		}
	}

	@Override
	public void onUnzipProgress(long current, long total) {
		// For example, 2048 of 8192 bytes read gives 25. Multiplying first keeps small fractions
		// from truncating to 0.
		listener.onPercent((int) (100 * current / total));
	}

	@Override
	public void onUnzipStep(String step, String outFilePath) {
		listener.onStep(step);
	}

	/**
	 * Results go out through unzip's onFinish or onError instead. The stream unzip never calls
	 * this.
	 */
	@Override
	public void onUnzipResult(String outPath, boolean success, boolean isSync) {
	}
}
