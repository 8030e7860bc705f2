/*
 * Runs the challenge screen under Robolectric with a paused main looper and moves simulated time
 * forward by hand. Each question goes through a one-second-per-step countdown, a flash of the
 * neutral face, an answer, and then a result frame of about one second. The helpers work out which
 * expression is shown by matching the image's resource id against a table in expression-code
 * order, then tap the right or a wrong button. Score text and the level saved in shared
 * preferences are checked when the round ends, and the screen is reopened to see the saved level
 * take effect.
 */
package com.lorlevex.facialexpressiontutorial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeModeTest {

	/** The image each answer button names, in the order of the expression codes. */
	private static final int[] IMAGES = { R.drawable.anger_tx2_bw, R.drawable.contempt_tx2_bw,
			R.drawable.realsmile_tx2_bw, R.drawable.fear_tx2_bw, R.drawable.sadness_tx2_bw,
			R.drawable.politesmile_tx2_bw, R.drawable.surprise_tx2_bw, R.drawable.shame_tx2_bw,
			R.drawable.disgust_tx2_bw };
	/**
	 * The answer buttons, in the same code order as IMAGES, so BUTTONS[code] is the right answer
	 * for IMAGES[code].
	 */
	private static final int[] BUTTONS = { R.id.angerbutton, R.id.contemptbutton, R.id.realsmilebutton,
			R.id.fearbutton, R.id.sadnessbutton, R.id.politesmilebutton, R.id.surprisebutton,
			R.id.shamebutton, R.id.disgustbutton };

	private ChallengeMode challenge;

	private SharedPreferences settings() {
		// This is the store that the screen saves the unlocked level in, under the key
		// "difficulty". Writing it before open() sets which levels the new screen offers.
		return RuntimeEnvironment.getApplication().getSharedPreferences("dificultylevel", Context.MODE_PRIVATE);
	}

	private void open() {
		challenge = Robolectric.buildActivity(ChallengeMode.class).setup().get();
	}

	private void idle(long ms) {
		// Runs every main-looper task that falls due within ms of simulated time, so timers and
		// animations move on without real waiting.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void tap(int id) {
		challenge.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) challenge.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return challenge.findViewById(id).getVisibility();
	}

	/** The code of the expression that the question shows. */
	private int shown() {
		// The loop has no bound and ends only on a match. An image found in no entry runs the
		// index past the array and throws.
		int image = shadowOf(((ImageView) challenge.findViewById(R.id.emotionImage)).getDrawable()).getCreatedFromResId();
		for (int code = 0; ; code++)
			if (IMAGES[code] == image)
				return code;
	}

	private void dismissInstructions() {
		tap(R.id.instructionsbutton);
		// The 600 ms cover the instructions strip hiding, after which the answer buttons are
		// enabled.
		idle(600);
	}

	/** Waits out the countdown and the flash, then answers; right or wrong as asked. */
	private void answer(boolean right) {
		// The 3100 ms cover the three one-second countdown steps and the flash that follows, so
		// the expression image is in place.
		idle(3100);
		int code = shown();
		// A wrong answer taps the next code's button, wrapping 8 to 0, which never matches the
		// shown code.
		tap(BUTTONS[right ? code : (code + 1) % 9]);
	}

	/** Answers every question left rightly; returns how many there were. */
	private int answerTheRest() {
		int asked = 0;
		while (visibility(R.id.winbutton) != View.VISIBLE) {
			answer(true);
			// The 1100 ms outlast the one-second result frame, so the next question is set up
			// before the loop checks again.
			idle(1100);
			asked++;
		}
		return asked;
	}

	@Test
	public void perfectQuizAtEasyScoresAllAndUnlocksMedium() {
		open();
		assertFalse(challenge.findViewById(R.id.angerbutton).isEnabled());
		dismissInstructions();
		assertEquals(View.GONE, visibility(R.id.instructionsbutton));
		assertTrue(challenge.findViewById(R.id.angerbutton).isEnabled());
		// The label reads "1 / N", so cutting its first four characters leaves N whatever its
		// digit count.
		String total = text(R.id.testcountlabel).substring(4);
		assertEquals("1 / " + total, text(R.id.testcountlabel));
		assertEquals("3", text(R.id.countdownlabel));
		idle(1000);
		assertEquals("2", text(R.id.countdownlabel));
		idle(1000);
		assertEquals("1", text(R.id.countdownlabel));
		assertEquals(View.VISIBLE, visibility(R.id.progressBar1));

		// Running one task starts the flash on the neutral image, which at Easy lasts 500 ms.
		shadowOf(getMainLooper()).runOneTask();
		assertEquals(500, challenge.findViewById(R.id.neutralImage).getAnimation().getDuration());
		// A tap during the flash, before the answer image shows, is ignored and leaves the result
		// label empty.
		tap(R.id.angerbutton);
		assertEquals("", text(R.id.resultLabel));
		idle(600);
		assertEquals(View.INVISIBLE, visibility(R.id.progressBar1));
		int code = shown();
		tap(BUTTONS[code]);
		// Only the first answer counts: the wrong tap after the right one leaves SUCCESS in place.
		tap(BUTTONS[(code + 1) % 9]);
		assertEquals("SUCCESS!", text(R.id.resultLabel));
		shadowOf(getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, visibility(R.id.resultFrame));
		idle(1100);
		assertEquals(View.INVISIBLE, visibility(R.id.resultFrame));
		assertEquals("2 / " + total, text(R.id.testcountlabel));

		// The first question is already answered, so the rest number one fewer than the total.
		assertEquals(Integer.parseInt(total) - 1, answerTheRest());
		// A perfect score at the highest unlocked level adds the unlock line to the score and
		// saves the next level.
		assertTrue(text(R.id.winbutton).startsWith("You scored " + total + " out of " + total + "\n\nYOU HAVE UNLOCKED MEDIUM MODE!"));
		assertEquals("Medium", settings().getString("difficulty", null));
		tap(R.id.winbutton);
		assertTrue(challenge.isFinishing());

		// A new screen reads the saved level into its title.
		open();
		assertEquals("Challenge Mode: Medium", text(R.id.challengelabel));
	}

	@Test
	public void wrongAnswerShowsFailwhaleAndUnlocksNothing() {
		open();
		dismissInstructions();
		// One wrong answer drops the score to total minus one, and a score that is not perfect
		// saves no level.
		answer(false);
		assertEquals("FAILWHALE", text(R.id.resultLabel));
		idle(1100);
		int total = 1 + answerTheRest();
		assertEquals("You scored " + (total - 1) + " out of " + total, text(R.id.winbutton));
		assertFalse(settings().contains("difficulty"));
	}

	@Test
	public void difficultyButtonCyclesTheUnlockedLevelsAndSetsTheFlash() {
		open();
		// With no level saved only Easy is unlocked, so cycling stays on Easy.
		tap(R.id.changedifficultybutton);
		assertEquals("Easy Mode", text(R.id.changedifficultybutton));

		settings().edit().putString("difficulty", "Expert").commit();
		open();
		assertEquals("Challenge Mode: Expert", text(R.id.challengelabel));
		// The button steps through every level up to the saved one and wraps back to Easy,
		// relabelling the title each time.
		for (String level : new String[] { "Easy", "Medium", "Expert", "Easy", "Medium" }) {
			tap(R.id.changedifficultybutton);
			assertEquals(level + " Mode", text(R.id.changedifficultybutton));
			assertEquals("Challenge Mode: " + level, text(R.id.challengelabel));
		}
		dismissInstructions();
		// At Medium, once the two remaining countdown seconds pass, the flash lasts 100 ms instead
		// of Easy's 500.
		idle(2000);
		shadowOf(getMainLooper()).runOneTask();
		assertEquals(100, challenge.findViewById(R.id.neutralImage).getAnimation().getDuration());
	}

	@Test
	public void perfectQuizBelowTheHighestLevelUnlocksNothing() {
		settings().edit().putString("difficulty", "Medium").commit();
		open();
		// Three taps from Medium go Easy, Medium, Easy, so the round is played below the highest
		// level.
		tap(R.id.changedifficultybutton);
		assertEquals("Challenge Mode: Easy", text(R.id.challengelabel));
		tap(R.id.changedifficultybutton);
		assertEquals("Challenge Mode: Medium", text(R.id.challengelabel));
		tap(R.id.changedifficultybutton);
		dismissInstructions();
		int total = answerTheRest();
		// A perfect score there ends with two newlines and no unlock line, and the saved level
		// stays Medium.
		assertEquals("You scored " + total + " out of " + total + "\n\n", text(R.id.winbutton));
		assertEquals("Medium", settings().getString("difficulty", null));
	}
}
