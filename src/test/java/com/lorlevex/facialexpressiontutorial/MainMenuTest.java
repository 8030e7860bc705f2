/*
 * Asks the package manager for the app's launcher activity and checks there is exactly one. It
 * builds that activity from the launcher intent, as the system would start it. It then taps each
 * of the three menu buttons in turn and compares the screen each tap asked for with the expected
 * class.
 */
package com.lorlevex.facialexpressiontutorial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void launcherOpensMainMenuWhoseButtonsOpenTheScreens() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.lorlevex.facialexpressiontutorial");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		assertEquals(1, found.size());
		// Naming the component makes the intent the same as one the system delivers when launching
		// the app.
		launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		// The class comes from the resolved name, so the test fails unless the declared launcher
		// really has these buttons.
		Activity menu = Robolectric.buildActivity(
				Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

		int[] buttons = { R.id.trainingButton, R.id.challengeButton, R.id.aboutButton };
		Class<?>[] screens = { TrainingMode.class, ChallengeMode.class, AboutMode.class };
		for (int k = 0; k < buttons.length; k++) {
			assertEquals(true, ((Button) menu.findViewById(buttons[k])).performClick());
			// getNextStartedActivity removes and returns the oldest recorded intent, so each check
			// sees only the intent from its own tap.
			assertEquals(screens[k].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
