/*
 * Shows a fixed block of text about the app, with several plain web addresses, in a single
 * TextView, and gives that view a movement method so the long text can scroll and links can be
 * handled.
 */
package com.lorlevex.facialexpressiontutorial;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class AboutMode extends Activity {

	private TextView aboutText;
	
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.about_mode_layout);
		
		aboutText = (TextView) findViewById(R.id.about_text);
		aboutText.setText("I made this app to help people learn the most common facial expressions. \n" +
				"These are useful when evaluating micro-expressions. \n" +
				"These flash on people's faces for only 1/2-1/5th of a second. \n" + 
				"This can help you learn exactly where to focus when trying to read lightning fast microexpressions. \n" +
				"You can use this to improve your (conscious) empathy skills and better read the non-verbal sub-communications that people give off. \n" +
				"My written tutorial can be found here \n" +
				"http://tutorial.example/facial-action-coding-system \n" +
				"Inspired by the show \"Lie to Me\" and based on the work of the Real Life Lie to Me guy Paul Ekman. \n" +
				"You can find more info at: \n" +
				"http://profile.example/author \n" +
				"http://www.paulekman.com/ \n" +
				"http://www.cs.cmu.edu/afs/cs/project/face/www/facs.htm \n" +
				"Check out my blog at \n" +
				"http://blog.example \n" + 
				"Check out my other apps at \n" +
				"http://apps.example");
		aboutText.setMovementMethod(new ScrollingMovementMethod());
		// Each call replaces the movement method set before it, so LinkMovementMethod is the one
		// in effect; it extends ScrollingMovementMethod, so the text still scrolls while link taps
		// are handled.
		aboutText.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	
}
