/*
 * Drives a launched activity through its script bridge under Robolectric. Each test sends commands
 * over "jjcom" as the script would and checks, in order, the answers that reached the engine's
 * log: billing results for orders, refusals of unknown subjects, short orders and offline orders,
 * and the exit prompt raised by the back key, the script or codeBack.
 */
package com.ht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import java.util.Arrays;

import org.egret.java.externalInterface.ExternalInterface;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LdzjAndroidcTest {
	static final String SOUND = "com`soundsetting`1";
	static final String ORDER = "order,o1,10001,sword,6,u1,http://notify";
	LdzjAndroidc activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(LdzjAndroidc.class).setup().get();
	}

	static void script(String call) {
		ExternalInterface.callFromScript("jjcom", call);
	}

	/**
	 * Clicks a button of the newest dialog, then idles the main looper so any work the click
	 * posted runs before the next step.
	 */
	static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anOrderAnswersTheBillingResult() {
		script(ORDER);
		GameInterface.setBillingResultForTest(1);
		try {
			script(ORDER);
		} finally {
			GameInterface.setBillingResultForTest(GameInterface.UNPAID);
		}
		// Traced from the expected list, the unpaid first order answers -1, the order under
		// billing result 1 answers 0, and alertTip answers 0 again with no SOUND after it.
		activity.alertTip();
		assertEquals(Arrays.asList("order`10001`-1", SOUND, "order`10001`0", SOUND, "order`10001`0"),
				EngineLog.answers());
	}

	@Test
	public void unknownSubjectsShortOrdersAndOfflineOrdersReachNoBilling() {
		script("order,o1,99999,sword,6,u1,n");
		script("order,o1,10001");
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		script(ORDER);
		// The unknown subject 99999 answers -1, the three-field order answers only SOUND, and with
		// no active network the full order answers -2.
		assertEquals(Arrays.asList("order`99999`-1", SOUND, SOUND, "order`10001`-2", SOUND),
				EngineLog.answers());
	}

	@Test
	public void theBackKeyAndTheScriptPromptTheExitAndCancelStays() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(DialogInterface.BUTTON_NEGATIVE);
		script("exittip,0");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// Cancelling the prompt from the back key or the script answers exittip 1, while
		// cancelling codeBack's prompt answers 0.
		assertEquals(Arrays.asList("com`exittip`1", "com`exittip`1", SOUND), EngineLog.answers());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void codeBackCancelAnswersZeroAndConfirmFinishes() {
		activity.codeBack();
		click(DialogInterface.BUTTON_NEGATIVE);
		activity.codeBack();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("com`exittip`0"), EngineLog.answers());
		assertTrue(activity.isFinishing());
	}
}
