package com.ht;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/**
 * What reached the engine stand-in, which logs under "egret".
 */
public class EngineLog {
	public static List<String> lines() {
		List<String> lines = new ArrayList<String>();
		// Only lines logged under the tag "egret" count.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("egret")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** What the bridge answered the script over "jjcom", in order. */
	public static List<String> answers() {
		List<String> answers = new ArrayList<String>();
		for (String line : lines()) {
			if (line.startsWith("call jjcom ")) {
				// For example, "call jjcom order`10001`0" yields "order`10001`0".
				answers.add(line.substring("call jjcom ".length()));
			}
		}
		return answers;
	}

	public static boolean has(String prefix) {
		for (String line : lines()) {
			if (line.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/** Waits up to twenty seconds for the background work to meet condition. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 400 tries of 50 ms make the twenty seconds. The final assert fails the test on timeout.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
