package com.mivevan.rollingblox;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native library (the native method of FacebookActivity), registered as
 * a Robolectric shadow in robolectric.properties: each call joins ShadowRollingblox.calls.
 */
@Implements(FacebookActivity.class)
public class ShadowFacebookActivity extends ShadowActivity {

	@Implementation
	protected static void error(String msg) {
		// Only records; native code skipped.
		ShadowRollingblox.record("error(" + msg + ")");
	}
}
