package com.mivevan.rollingblox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (README): Robolectric plays Android and launches the manifest's launcher activity as
 * a phone does, then prints its state and the native calls that it made. Not part of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Read from the manifest's launcher entry; with none this is null and the next line
		// throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
		// Focus is given before idling, so work started by focus runs too.
		controller.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		Activity activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Only prints and asserts nothing, so a wrong start shows only in the output.
		System.out.println("started " + activity.getClass().getName() + ", finishing: " + activity.isFinishing()
				+ ", content: " + content.getChildAt(0).getClass().getName() + ", native calls: " + ShadowRollingblox.calls);
	}
}
