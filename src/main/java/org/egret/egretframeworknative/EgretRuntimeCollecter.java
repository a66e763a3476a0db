package org.egret.egretframeworknative;

import android.app.Activity;

/**
 * Hands the engine's crash and exit reports to the registered activity.
 */
public class EgretRuntimeCollecter {
	public interface EgretRuntimeListener {
		void onEgretRuntimeCrash(Activity context, String target);

		void onEgretRuntimeExit(Activity context);
	}

	/**
	 * Only the last registered activity hears the engine. An earlier one is replaced.
	 */
	private static EgretRuntimeActivity listener;

	static void register(EgretRuntimeActivity activity) {
		listener = activity;
	}

	/** Called by the engine. */
	public static void onCrash(String target) {
		// Reports that arrive before any registration are dropped.
		if (listener != null)
			listener.onEgretRuntimeCrash(listener, target);
	}

	/** Called by the engine. */
	public static void onExit() {
		if (listener != null)
			listener.onEgretRuntimeExit(listener);
	}
}
