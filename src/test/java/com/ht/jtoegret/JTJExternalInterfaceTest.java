/*
 * Checks the record commands of the script bridge across launches of the activity. Records written
 * through "rms" commands survive a fresh activity, and unwritten keys answer empty. A write whose
 * command has empty pieces still stores 7. Unknown commands and calls under a name other than
 * "jjcom" change nothing and get at most SOUND.
 */
package com.ht.jtoegret;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ht.EngineLog;
import com.ht.LdzjAndroidc;

import java.util.Arrays;

import org.egret.java.externalInterface.ExternalInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JTJExternalInterfaceTest {
	static final String SOUND = "com`soundsetting`1";

	static void script(String... calls) {
		for (String call : calls) {
			ExternalInterface.callFromScript("jjcom", call);
		}
	}

	@Test
	public void recordsOutliveARestartAndAllComeWithTheNetworkFlagLast() {
		Robolectric.buildActivity(LdzjAndroidc.class).setup();
		script("rmsscore,0,120", "allrms,0,me");
		Robolectric.buildActivity(LdzjAndroidc.class).setup();
		script("rmsscore,1", "allrms,1");
		// The allrms answer joins 24 comma-separated fields: "me" is field 1, "120" is field 18
		// after 17 commas, and the network flag 1 is field 24 after 6 more.
		assertEquals(Arrays.asList(SOUND, SOUND, "rms`rmsscore`120", SOUND,
				"rms`allrms`me" + ",".repeat(17) + "120" + ",".repeat(6) + "1", SOUND), EngineLog.answers());
	}

	@Test
	public void unwrittenKeysEmptyPiecesUnknownCommandsAndNames() {
		Robolectric.buildActivity(LdzjAndroidc.class).setup();
		script("rmsleading,1", "rmsbisha,,0,,7,", "rmsbisha,1", "dance,1");
		ExternalInterface.callFromScript("other", "rmsbisha,0,9");
		script("rmsbisha,1");
		assertEquals(Arrays.asList("rms`rmsleading`", SOUND, SOUND, "rms`rmsbisha`7", SOUND, SOUND,
				"rms`rmsbisha`7", SOUND), EngineLog.answers());
	}

	@Test
	public void offlineAtLaunchSendsTheFlagZero() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(LdzjAndroidc.class).setup();
		script("allrms,1");
		// With no network at launch and no records written, 23 commas lead to the flag 0 as the
		// 24th field.
		assertEquals("rms`allrms`" + ",".repeat(23) + "0", EngineLog.answers().get(0));
	}
}
