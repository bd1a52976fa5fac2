/*
 * Checks the game activity's own services. It covers start-up, the network report, the exit
 * dialog, URLs, vibration, touches and the back key. Results are read from the native calls that
 * ShadowRollingblox records and from the intents the activity starts.
 */
package com.mivevan.rollingblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameShellTest extends GameTest {

	@Test
	public void startShowsTheGameViewAndReportsAdsNotRemoved() {
		rollingblox game = launch();
		// At start the game reports once that ads are not removed, and that is its only native
		// call.
		assertEquals(Arrays.asList("hideRemoveAdsButton(false)"), ShadowRollingblox.calls);
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(content.getChildAt(0).hasFocus());
		assertTrue(game.purchse != null && game.fbuse != null);
	}

	@Test
	public void getNwReportsWhetherTheDeviceIsOnline() {
		launch();
		// getNw reads the network each time it is called and answers through sendNwAvailibility.
		rollingblox.getNw("");
		setOnline(false);
		rollingblox.getNw("");
		assertEquals(Arrays.asList("hideRemoveAdsButton(false)", "sendNwAvailibility(true)", "sendNwAvailibility(false)"),
				ShadowRollingblox.calls);
	}

	/**
	 * Each call opens a fresh exit dialog, checks its title and returns it for a button press.
	 */
	static AlertDialog exitDialog() {
		rollingblox.myexit("");
		assertEquals("Confirm Exit...", latestDialogTitle());
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void exitDialogRatesCancelsAndExits() {
		rollingblox game = launch();
		// The neutral button rates the app through a market link. The negative one only closes the
		// dialog. The positive one saves through native code and then finishes.
		exitDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals("market://details?id=com.mivevan.rollingblox", rate.getDataString());

		exitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(game.isFinishing());
		// The save is checked absent after cancel, so its later presence is known to come from the
		// exit button.
		assertFalse(ShadowRollingblox.calls.contains("saveFile(savefile)"));

		exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowRollingblox.calls.contains("saveFile(savefile)"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void openUrlStartsAViewIntent() {
		rollingblox game = launch();
		rollingblox.openURL("http://example.com/page");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/page", view.getDataString());
	}

	@Test
	public void vibrateRunsTheVibrator() {
		rollingblox game = launch();
		rollingblox.vibrate(120);
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(120, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void touchesReachNativeCodeAndBackKeepsTheGameFocused() {
		rollingblox game = launch();
		ShadowRollingblox.calls.clear();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL })
			game.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
		assertEquals(Arrays.asList("MyTouchevent(true)", "MyTouchevent(false)", "MyTouchevent(false)"),
				ShadowRollingblox.calls);
		// Back does not leave the activity, and the game view keeps focus.
		game.onBackPressed();
		assertFalse(game.isFinishing());
		assertTrue(game.glSurfaceView.hasFocus());
	}
}
