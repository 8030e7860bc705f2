/*
 * Shows the description of one facial expression. The launching intent carries the expression's
 * name under the "emotion" extra, and that name becomes the heading. An exact match on the same
 * name then picks the body text. The nine names matched are the ones TrainingMode's info button
 * sends for selections -4 through 4.
 */
package com.lorlevex.facialexpressiontutorial;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class InfoMode extends Activity
{

	/**
	 * Body text that receives the chosen description.
	 */
	private TextView infoText;
	
	/**
	 * Heading that shows the expression name exactly as it was received.
	 */
	private TextView infoLabel;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below, or they find nothing.
		setContentView(R.layout.info_mode_layout);

		infoText = (TextView)findViewById(R.id.infotext);
		infoLabel = (TextView)findViewById(R.id.infolabel);
		
		//Get the extras passed to this activity
		Bundle extras = getIntent().getExtras();
		
		//Get the emotion flag and update the labels accordingly.
		String emotionFlag = extras.getString("emotion");
		// Stays empty when no branch matches, so an unknown name leaves the body blank.
		String infoString  = "";
		// The heading is set before any matching, so even an unrecognised name is shown.
		infoLabel.setText(emotionFlag);
		// Matching is exact and case-sensitive; "real smile" would match no branch.
		if (emotionFlag.equals("Anger"))
		{
			infoString = "The key to this expression is how the "
					   + "inner eyebrows come together and down "
					   + "simultaneously. This can be accompanied by an open "
					   + "mouth, widened eyes, or flared nostrils"; 
		}
		else if (emotionFlag.equals("Contempt"))
		{
			infoString = "The key to this expression is that it is the only "
					   + "expression that naturally occurs on one side of the "
					   + "face. The key is one side of the face pulling the "
					   + "upper lip up and away.";
		}
		else if (emotionFlag.equals("Real Smile"))
		{
			infoString = "The key difference here is that in addition to the raised "
					+ "outer lips, the muscles that surround the eye socket "
					+ "contract. The space between the outer eyebrow and the "
					+ "eye lid gets smaller when the muscle contracts";
		}
		else if (emotionFlag.equals("Fear"))
		{
			infoString = "The keys here are the raised eyebrows, raised eyelids, "
					+ "and the slight opening of the mouth combined with the lip "
					+ "edges being stretched back in a horizontal direcdtion";
		}
		else if (emotionFlag.equals("Sadness"))
		{
			infoString = "The two key features are the raising of the inner eyebrows "
					+ "and the pulling down of the outer lips";
		}
		else if (emotionFlag.equals("Polite Smile"))
		{
			infoString = "The key here is that only the outer lips are raised towards "
					+ "the ears. This is the polite forced smile";
		}
		else if (emotionFlag.equals("Surprise"))
		{
			infoString = "This is similar to fear except the jar just drops. The eyebrows "
					+ "are still raised and so are the eye lids. The key is the lack of "
					+ "the lips being pulled back.";
		}
		else if (emotionFlag.equals("Shame"))
		{
			infoString = "The key to this is the eyes are aimed down and to the side, the "
					+ "head is also tilted down and to the side";
		}
		else if (emotionFlag.equals("Disgust"))
		{
			infoString = "The two key features of this expression are the nose wrinkling "
					+ "and the upper lip pulled up and away, baring the canine teeth. "
					+ "This is like an animal's snarl";
		}
		
		// Set once after the chain, so only the matched branch's text appears.
		infoText.setText(infoString);
	}
}
