/*
 * Hosts the Egret native runtime in an Android activity and loads the native library when the
 * class is initialised. The GL view pauses and resumes with the activity, and the view gets Menu
 * and Back presses whenever one exists. Most runtime and game-zip callbacks are empty. A
 * successful game zip starts the game, and a runtime exit finishes the runtime's activity.
 */
package org.egret.egretframeworknative;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.egret.egretframeworknative.gamesourcetool.GameZipListener;

public class EgretRuntimeActivity extends Activity implements
		EgretRuntimeCollecter.EgretRuntimeListener, GameZipListener {
	FrameLayout framelayout = null;
	GL2JNIView view;
	EgretRuntime egretRuntime;

	public EgretRuntimeActivity() {
	}

	public final static String TAG = "EgretRuntimeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onUnZipStep(String step, String zipPath) {
	}

	@Override
	public void onUnzipProgress(long current, long totalCount) {
	}

	@Override
	public void onIOError() {
	}

	@Override
	public void onEgretRuntimeCrash(Activity context, String target) {
	}

	@Override
	public void onEgretRuntimeExit(Activity context) {
		// Requires egretRuntime to be set before the runtime reports an exit.
		egretRuntime.getActivity().finish();
	}

	@Override
	public void onSuccess() {
		Log.d(TAG, "downlaodGameZipSuccess onSuccess");
		// Starts the game through egretRuntime, which must already be set when the zip callback
		// fires.
		egretRuntime.startGame();
	}

	@Override
	public void onDownloadStart() {
	}

	@Override
	public void onDownloadSuccess() {
	}

	@Override
	public void onDownloadFailed() {
	}

	@Override
	public void onProgress(String param, int readBytes, int totalBytes) {
	}

	@Override
	public void onGameStart() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lifecycle forwards check for a view, because the activity can run without one.
		if (null != view)
			view.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != view)
			view.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown runs only when a view exists, because framelayout and egretRuntime are used
		// here without their own null checks.
		if (null != view) {
			view.clearFocus();
			framelayout.removeView(view);
			framelayout.removeAllViews();
			framelayout.removeAllViewsInLayout();
			framelayout = null;

			// The runtime is destroyed after the view leaves the layout, and the fields are nulled
			// so the view can be collected.
			egretRuntime.destroy();
			view = null;
			System.gc();
			Log.i(TAG, "onDestroy");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyDown");
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			if (view != null) {
				// The view's return value decides whether the key counts as handled by the
				// activity.
				ret = view.handleKeyDown(keyCode);
				break;
			}
			// 没有视图时交给默认处理
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		Log.i(TAG, "EgretRuntimeActivity finalize");
	}

	// ////你需要根据实际情况替换这里的游戏可执行文件的下载地址和游戏ID//////
	public String getGameId() {
		// Fixed values: the game id "local", no-cache debug mode, and a plain zip file name as the
		// loader URL.
		return "local";
	}

	public boolean getDebugNoCache() {
		return true;
	}

	public String getLoaderUrl() {
		return "game_code.zip";
	}

	static {
		// Runs once when the class is first initialised, before any onCreate, so native methods
		// used by this activity can be bound.
		System.loadLibrary("egret");
	}

	public void runInUIThread() {
		// Posts a UiThreadTask built with this activity to the main thread and returns without
		// waiting for it.
		this.runOnUiThread(new UiThreadTask(this));
	}
}
