/*
 * Tests the training screen under Robolectric. A tap or a swipe on the strip of expression pages
 * selects one, and its image fades in over the neutral face. The info button opens an info screen
 * for the selected name. Time is moved forward by hand on the paused main looper. Swipes go
 * through real touch dispatch, so the strip's own scrolling and snapping run as they would for a
 * finger.
 */
package com.lorlevex.facialexpressiontutorial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TrainingModeTest {

	/**
	 * The names in strip order, btn0 to btn8, as the info screen expects them in its "emotion"
	 * extra.
	 */
	private static final String[] NAMES = { "Anger", "Contempt", "Real Smile", "Fear", "Sadness",
			"Polite Smile", "Surprise", "Shame", "Disgust" };

	private TrainingMode training;
	private HorizontalScrollView swipeView;

	@Before
	public void openTraining() {
		training = Robolectric.buildActivity(TrainingMode.class).setup().get();
		swipeView = training.findViewById(R.id.swipeView);
	}

	private void idle(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void tap(int id) {
		training.findViewById(id).performClick();
	}

	private int shownImage() {
		ImageView image = training.findViewById(R.id.emotionImage);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Taps the info button and returns the intent it starts. */
	private Intent info() {
		tap(R.id.infobutton);
		return shadowOf(training).getNextStartedActivity();
	}

	/** Drags across the strip by dx px as a finger would, through the framework's touch path. */
	private void swipe(float dx) {
		// Every event shares one down time, and ten moves of dx/10 follow it. For example, dx -100
		// moves x from 200 to 100 in steps of 10 px.
		long down = SystemClock.uptimeMillis();
		float x = 200;
		swipeView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
		for (int step = 1; step <= 10; step++) {
			swipeView.dispatchTouchEvent(MotionEvent.obtain(down, down + step, MotionEvent.ACTION_MOVE, x + dx * step / 10, 20, 0));
		}
		swipeView.dispatchTouchEvent(MotionEvent.obtain(down, down + 11, MotionEvent.ACTION_UP, x + dx, 20, 0));
		// Idling lets the strip's settling scroll finish. computeScroll then applies the
		// scroller's final position, so getScrollX reads the snapped page.
		idle(1000);
		swipeView.computeScroll();
	}

	@Test
	public void tapFadesTheSelectedExpressionInAndTapsDuringTheFadeAreIgnored() {
		ImageView neutral = training.findViewById(R.id.neutralImage);
		tap(R.id.btn0);
		assertEquals(R.drawable.anger_tx1_bw, shownImage());
		// Running one posted task starts the 1500 ms fade on the neutral image.
		shadowOf(getMainLooper()).runOneTask();
		assertTrue(neutral.getAnimation().hasStarted());
		assertEquals(1500, neutral.getAnimation().getDuration());

		// While the fade runs, the arrow and clear taps change nothing and the image keeps its
		// arrows.
		tap(R.id.arrowbutton);
		tap(R.id.clearbutton);
		assertEquals(R.drawable.anger_tx1_bw, shownImage());
		idle(2000);
		// Once the fade ends the neutral image is fully transparent, and clear then switches to
		// the image without arrows.
		assertEquals(0, neutral.getImageAlpha());
		tap(R.id.clearbutton);
		assertEquals(R.drawable.anger_tx2_bw, shownImage());
	}

	@Test
	public void arrowButtonFlipsBetweenImagesWithAndWithoutArrows() {
		Button arrows = training.findViewById(R.id.arrowbutton);
		// The label names the next action: arrows show first, so it starts at Hide Arrows and the
		// arrowed image is the default.
		assertEquals("Hide Arrows", arrows.getText().toString());
		tap(R.id.arrowbutton);
		assertEquals("Show Arrows", arrows.getText().toString());
		tap(R.id.btn0);
		assertEquals(R.drawable.anger_tx2_bw, shownImage());
		idle(2000);
		tap(R.id.arrowbutton);
		assertEquals("Hide Arrows", arrows.getText().toString());
		tap(R.id.btn0);
		assertEquals(R.drawable.anger_tx1_bw, shownImage());
	}

	@Test
	public void swipeSelectsTheNeighbourAndScrollsTheStripToIt() {
		// The second page's left edge equals one page width, which the scroll positions below are
		// measured in.
		int unit = training.findViewById(R.id.btn1).getLeft();
		assertTrue(unit > 0);
		// A 100 px drag to the left moves one page, and the strip snaps exactly to the next page's
		// edge.
		swipe(-100);
		assertEquals(unit, swipeView.getScrollX());
		tap(R.id.btn1);
		assertEquals(R.drawable.contempt_tx1_bw, shownImage());

		// A 40 px drag is too short to change the selection. Contempt stays selected, and the
		// drags back to the right then reach the first page.
		swipe(-40);
		assertEquals("Contempt", info().getStringExtra("emotion"));
		swipe(100);
		assertEquals(0, swipeView.getScrollX());
		assertEquals("Anger", info().getStringExtra("emotion"));
		// A drag to the right on the first page stays on Anger, because the strip cannot go before
		// its first page.
		swipe(100);
		assertEquals("Anger", info().getStringExtra("emotion"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void pagesAreAScreenAndATenthWideAtHighDensity() {
		int unit = training.findViewById(R.id.btn1).getLeft();
		// Pages are 1.1 times the strip's width, truncated to an int. For example, a 720 px strip
		// gives 792 px pages.
		assertEquals((int) (1.1 * swipeView.getWidth()), unit);
		// At this density a 200 px drag is used to move one page.
		swipe(-200);
		assertEquals(unit, swipeView.getScrollX());
	}

	@Test
	public void infoShowsNameAndDescriptionOfEachExpression() {
		// After the first pass, each pass swipes one page left, so the info for page k carries
		// NAMES[k].
		for (int k = 0; k < NAMES.length; k++) {
			if (k > 0)
				swipe(-100);
			Intent intent = info();
			assertEquals(InfoMode.class.getName(), intent.getComponent().getClassName());
			InfoMode info = Robolectric.buildActivity(InfoMode.class, intent).setup().get();
			assertEquals(NAMES[k], ((TextView) info.findViewById(R.id.infolabel)).getText().toString());
			assertNotEquals("", ((TextView) info.findViewById(R.id.infotext)).getText().toString());
		}
		// A swipe past the last page keeps Disgust selected, with the strip at 8 page widths, the
		// start of page index 8.
		swipe(-100);
		assertEquals("Disgust", info().getStringExtra("emotion"));
		assertEquals(8 * training.findViewById(R.id.btn1).getLeft(), swipeView.getScrollX());

		// A name the info screen does not know is shown as given, with an empty description.
		InfoMode unknown = Robolectric.buildActivity(InfoMode.class,
				new Intent(training, InfoMode.class).putExtra("emotion", "Joy")).setup().get();
		assertEquals("Joy", ((TextView) unknown.findViewById(R.id.infolabel)).getText().toString());
		assertEquals("", ((TextView) unknown.findViewById(R.id.infotext)).getText().toString());
	}

	@Test
	public void instructionsStripSlidesOffAndIsGone() {
		// The instructions strip slides off within the 1000 ms and is then removed from the
		// layout.
		tap(R.id.instructionsbutton);
		idle(1000);
		assertEquals(View.GONE, training.findViewById(R.id.instructionsbutton).getVisibility());
	}
}
