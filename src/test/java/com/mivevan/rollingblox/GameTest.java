package com.mivevan.rollingblox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.facebook.Session;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Helpers of the tests: the game shell launched as Android launches it, and the network state. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	@Before
	public void clearNativeCallsAndStatics() {
		// The recorded native calls and fd are static and outlive each test in the same JVM, so
		// both start empty.
		ShadowRollingblox.calls.clear();
		rollingblox.fd = null;
		// The SDK keeps its context and token cache in statics: an earlier test's sign-in goes too.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().closeAndClearTokenInformation();
		Session.setActiveSession(null);
	}

	static rollingblox launch() {
		// The game acts on window focus, so launch gives focus as a phone does, then runs the
		// posted work.
		rollingblox game = Robolectric.buildActivity(rollingblox.class).setup().windowFocusChanged(true).get();
		idle();
		return game;
	}

	/** Launches the activity of this type that the game's call started, as Android would. */
	static <T extends Activity> T open(rollingblox game, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started activity can be opened only
		// once.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, started).setup().get();
		idle();
		return activity;
	}

	static String latestDialogTitle() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString();
	}

	static void idle() {
		// Runs only the main looper's due tasks; background threads are not waited for.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means offline, both to the game and to the ad service.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}
}
