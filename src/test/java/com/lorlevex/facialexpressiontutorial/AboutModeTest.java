/*
 * Builds the about screen under Robolectric and checks three things: the opening of its text, the
 * web addresses turned into link spans, and that tapping those links is handled.
 */
package com.lorlevex.facialexpressiontutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutModeTest {

	@Test
	public void aboutShowsItsTextWithTappableWebAddresses() {
		AboutMode about = Robolectric.buildActivity(AboutMode.class).setup().get();
		TextView text = about.findViewById(R.id.about_text);
		assertTrue(text.getText().toString().startsWith("I made this app"));
		// Spans appear only if the text was set with its addresses linked. Six are expected, and
		// the third, at index 2, is checked by its target.
		URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
		assertEquals(6, links.length);
		assertEquals("http://www.paulekman.com", links[2].getURL());
		// Without a link movement method the spans would still be drawn, but a tap would not
		// follow them.
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
	}
}
