package com.mivevan.rollingblox;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native library (the native methods of rollingblox), registered as a
 * Robolectric shadow in robolectric.properties: each call is kept in calls, with its arguments,
 * and printed on one line. Tests clear it before each run.
 */
@Implements(rollingblox.class)
public class ShadowRollingblox extends ShadowActivity {

	public static final List<String> calls = new ArrayList<String>();

	/**
	 * Native methods only record their call here; the real library's work never runs.
	 */
	static void record(String call) {
		calls.add(call);
		System.out.println("native " + call);
	}

	@Implementation
	protected static void AdCurrentState(int success) {
		record("AdCurrentState(" + success + ")");
	}

	@Implementation
	protected static void hideRemoveAdsButton(boolean con) {
		record("hideRemoveAdsButton(" + con + ")");
	}

	@Implementation
	protected static void sendNwAvailibility(boolean isNwAvailable) {
		record("sendNwAvailibility(" + isNwAvailable + ")");
	}

	@Implementation
	protected static void stopCocosSound(String str) {
		record("stopCocosSound(" + str + ")");
	}

	@Implementation
	protected static void MyTouchevent(boolean touch) {
		record("MyTouchevent(" + touch + ")");
	}

	@Implementation
	protected static void saveFile(String fileName) {
		record("saveFile(" + fileName + ")");
	}

	@Implementation
	protected static void setscore(String scorePlayerID, String scorePlayerName, String scoreValue, int flag,
			int totalPlayer) {
		record("setscore(" + scorePlayerID + ", " + scorePlayerName + ", " + scoreValue + ", " + flag + ", "
				+ totalPlayer + ")");
	}
}
