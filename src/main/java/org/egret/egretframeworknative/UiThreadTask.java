package org.egret.egretframeworknative;

import android.widget.FrameLayout;

/**
 * Starts the runtime of an activity: its view as content, then the game's loading.
 */
class UiThreadTask implements Runnable {
	final EgretRuntimeActivity activity;

	UiThreadTask(EgretRuntimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The order matters. The view needs the runtime, and loading comes last, after the crash
		// and exit listener is registered.
		activity.egretRuntime = new EgretRuntime(activity);
		activity.view = new GL2JNIView(activity, activity.egretRuntime);
		activity.framelayout = new FrameLayout(activity);
		activity.framelayout.addView(activity.view);
		activity.setContentView(activity.framelayout);
		EgretRuntimeCollecter.register(activity);
		activity.egretRuntime.loadGame();
	}
}
