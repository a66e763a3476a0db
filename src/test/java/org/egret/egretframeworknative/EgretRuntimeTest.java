/*
 * Checks the launch path of the runtime under Robolectric. A launch deploys the bundled zip into
 * the "local" folder under the files dir and starts the engine there, and the activity is created
 * only once. A loader URL naming a zip absent from the assets logs a ZipExtractor error and starts
 * no game. The engine's exit report finishes the activity, and destroy reaches the engine.
 */
package org.egret.egretframeworknative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;

import com.ht.EngineLog;
import com.ht.LdzjAndroidc;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EgretRuntimeTest {
	/**
	 * With no http prefix, loadGame treats the loader URL as an asset zip name, so this sends it
	 * down the local-zip path with a name the assets lack.
	 */
	public static class MissingZip extends LdzjAndroidc {
		@Override
		public String getLoaderUrl() {
			return "missing.zip";
		}
	}

	@Test
	public void launchDeploysTheLocalZipAndStartsTheGame() throws Exception {
		LdzjAndroidc activity = Robolectric.buildActivity(LdzjAndroidc.class).setup().get();
		File folder = new File(activity.getFilesDir(), "local");
		// The start call is polled for rather than checked at once, since it follows the zip's
		// deployment.
		EngineLog.await(() -> EngineLog.has("startGame"));
		assertTrue(EngineLog.lines().contains("startGame " + folder.getAbsolutePath()));
		assertTrue(new File(folder, "index.txt").isFile());
	}

	@Test
	public void theActivityIsCreatedOnce() {
		AtomicInteger created = new AtomicInteger();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
				created.incrementAndGet();
			}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
		Robolectric.buildActivity(LdzjAndroidc.class).setup();
		assertEquals(1, created.get());
	}

	@Test
	public void aZipMissingFromTheAssetsStartsNoGame() throws Exception {
		File files = Robolectric.buildActivity(MissingZip.class).setup().get().getFilesDir();
		// The ZipExtractor error entry marks the end of the failed unzip, by which point a start
		// would already have been logged.
		EngineLog.await(() -> !ShadowLog.getLogsForTag("ZipExtractor").isEmpty());
		assertFalse(EngineLog.has("startGame " + files));
	}

	@Test
	public void theEngineExitFinishesAndDestroyStopsTheEngine() throws Exception {
		ActivityController<LdzjAndroidc> controller = Robolectric.buildActivity(LdzjAndroidc.class).setup();
		EgretRuntimeCollecter.onExit();
		assertTrue(controller.get().isFinishing());
		controller.destroy();
		assertTrue(EngineLog.lines().contains("destroy"));
	}
}
