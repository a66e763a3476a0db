package com.ht;

import org.egret.java.externalInterface.ExternalInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric launches LdzjAndroidc; once the engine is told to start the game, this
 * does the engine's part, handing each script call of -Djs (";"-separated) to "jjcom", and prints
 * what reached the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class LdzjAndroidcStart {
	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(LdzjAndroidc.class).setup();
		// The script calls follow the game's start, as they would from a running game.
		EngineLog.await(() -> EngineLog.has("startGame"));
		// For example, -Djs="rmsscore,0,120;allrms,1" sends two calls. Empty pieces, as from a
		// trailing ";", are skipped.
		for (String call : System.getProperty("js", "").split(";")) {
			if (!call.isEmpty()) {
				System.out.println("script: " + call);
				ExternalInterface.callFromScript("jjcom", call);
			}
		}
		for (String line : EngineLog.lines()) {
			System.out.println("engine: " + line);
		}
	}
}
