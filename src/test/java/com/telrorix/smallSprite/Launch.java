/*
 * Plays Android's part by hand: gets the launch intent for package com.hy.pcpc, builds and sets up
 * the activity it names, runs the main looper so posted work fires, then follows whatever intent
 * that activity started, printing each name and whether it finished. The loop stops once an
 * activity starts nothing.
 */
package com.telrorix.smallSprite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: plays Android's part, launching the manifest's launcher activity and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.hy.pcpc");
		while (intent != null) {
			String name = intent.getComponent().getClassName();
			System.out.println("starting " + name);
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			// Two seconds outlasts the stub splash screen's 1000 ms delay before onSplashStop.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			intent = shadowOf(activity).getNextStartedActivity();
			System.out.println(name + (activity.isFinishing() ? " finished" : " running"));
		}
	}
}
