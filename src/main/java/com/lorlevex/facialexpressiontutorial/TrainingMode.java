package com.lorlevex.facialexpressiontutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The training mode is where the user is explicitly taught
 * how to recognize a given expression. It has a swipe interface
 * with nine buttons. When a button is clicked, the image of the
 * currently selected expression fades in over the neutral face.
 * 
 * There are also arrow images that are used to show the user
 * the vectors of the facial muscles that are used to imitate
 * that expression. There is a button to toggle those arrow on
 * and off so that the user can try to work out which muscles
 * are used based on the smile's appearance
 * 
 * There are two sets of images supplied for each
 * expression. One with the arrows already embedded and one
 * without.
 */
public class TrainingMode extends Activity implements View.OnClickListener
{

	/**
	 * Base image for the neutral face, the emotions
	 * basically do an eye blink style transition over
	 * this face to show the difference
	 */
	private ImageView neutralImage;
	
	/**
	 * Our barrier for whether or not we've begun a swipe
	 */
	private static boolean beganSwipe;
	
	/**
	 * The initial position of the finger on the swipe
	 */
	private static float initialPosition;
	
	/**
	 * Keep track of the current selection in the swipe
	 */
	private static int currentSelection;
	
	/**
	 * Whether the face fade animation is currently running,
	 * clicks are ignored while it is
	 */
	private static boolean isAnimatingFace;
	
	/**
	 * Keep track of whether a swipe started while the face was
	 * animating, if so the neutral face is kept visible at the end
	 */
	private static boolean didSwipeOccur;
	
	/**
	 * Toggle button for the arrow on the expressions
	 */
	private Button arrowButton;
	
	/**
	 * Toggle for whether or not arrows are displayed
	 */
	private static boolean areArrowsShowing;
	
	/**
	 * Progress bar shown while the face is animating
	 */
	private ProgressBar pBar;
	
	/**
	 * This keeps track of a single unit in our swiping
	 * interface
	 */
	private static float widthOfSwipeUnit;
	
	/**
	 * These are the buttons, all of them
	 */
	private Button btn0;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private Button btn8;
	
	/**
	 * Image of the actual emotion, to be displayed
	 * overtop of the neutral expression
	 */
	private ImageView emotionImage;
	
	/**
	 * Animator widget that
	 * handles the swiping motion
	 */
	private HorizontalScrollView swipeView;
	
	/**
	 * The animation that is used to fadeInto the emotion
	 * expression
	 */
	private Animation myFadeInAnimation;
	
	/**
	 * Animation for the instructions being cleared
	 * offscreen
	 */
	private Animation instructionsAnimation;
	
	/**
	 * Button corresponding to the top strip of instructions
	 * that is cleared offscreen
	 */
	private Button instructionsButton;
	
	/**
	 * Button corresponding to the button that opens up the 
	 * info mode overlay
	 */
	private Button infoButton;
	
	/**
	 * Clear button, handled by the same onClick as the
	 * swipe buttons
	 */
	private Button clearButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.training_mode_layout);
				
		//We'll be using this static as a barrier to prevent
		//the fading from overriding the user input
		beganSwipe = false;
		
		//This is also a swipe related item
		initialPosition = 0.0f;
		
		//Start the currentSelection on the first expression
		currentSelection = -4;
		
		//Set up our swiping barrier
		isAnimatingFace = false;
		
		//Set a flag so we know whether or not
		//a swipe has occurred. It is false by default
		didSwipeOccur = false;
		
		//By default, we display the media with the 
		//arrows active
		areArrowsShowing = true;
		
		//Give a reference to the base image
		neutralImage = (ImageView) findViewById(R.id.neutralImage);
		
		//Get the reference to the information image
		emotionImage = (ImageView) findViewById(R.id.emotionImage);
		
		infoButton = (Button) findViewById(R.id.infobutton);
		infoButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				String emotionName = "";
				
				//inefficient, yes, but easy
				if(currentSelection == -4)
					emotionName = "Anger";
				else if(currentSelection == -3)
					emotionName = "Contempt";
				else if(currentSelection == -2)
					emotionName = "Real Smile";
				else if(currentSelection == -1)
					emotionName = "Fear";
				else if(currentSelection == 0)
					emotionName = "Sadness";
				else if(currentSelection == 1)
					emotionName = "Polite Smile";
				else if(currentSelection == 2)
					emotionName = "Surprise";
				else if(currentSelection == 3)
					emotionName = "Shame";
				else if(currentSelection == 4)
					emotionName = "Disgust";
				
				Intent i  = new Intent(TrainingMode.this,InfoMode.class);
				i.putExtra("emotion",emotionName);
				startActivity(i);
			}
		});
		
		clearButton = (Button) findViewById(R.id.clearbutton);
		clearButton.setOnClickListener(this);
		
		//Get the arrow button and toggle the arrows on click
		arrowButton = (Button) findViewById(R.id.arrowbutton);
		arrowButton.setText("Hide Arrows");
		arrowButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				//toggle the arrows
				areArrowsShowing = !areArrowsShowing;
				
				//Change the text to reflect the current state
				if(areArrowsShowing)
					arrowButton.setText("Hide Arrows");
				else
					arrowButton.setText("Show Arrows");
			}
		});
		
		//Get the reference to our scrolling animator
		swipeView = (HorizontalScrollView) findViewById(R.id.swipeView);
		
		//Get the progress bar, initially invisible
		pBar = (ProgressBar) findViewById(R.id.progressBar1);
		pBar.setVisibility(View.INVISIBLE);
				
		//Set down the swipe control variables
		System.out.println(widthOfSwipeUnit);
		
		Display dis = getWindowManager().getDefaultDisplay();
		
		DisplayMetrics metrics = new DisplayMetrics();
		dis.getMetrics(metrics);
		
		float density = getResources().getDisplayMetrics().density;
		// The width in dp. For example, 1080 px at density 3.0 gives 360.
		float dpWidth = metrics.widthPixels / density;

		// Each page is 1.1 times the screen width, turned back into pixels as layout widths and
		// scroll offsets take. The buttons are sized to this and scrolling steps by it, so the
		// two must stay equal or the pages drift out of line.
		widthOfSwipeUnit = (float)(1.1 * dpWidth * density);
		
		btn0 = (Button) findViewById(R.id.btn0);
		//Size the buttons in accord with the screen size
		ViewGroup.LayoutParams params = btn0.getLayoutParams();
		// One shared params object sizes every page and spacer button, all to the same unit width.
		params.width = (int) widthOfSwipeUnit;
		btn0.setLayoutParams(params);
		btn0.setOnClickListener(this);
		
		btn1 = (Button) findViewById(R.id.btn1);
		btn1.setLayoutParams(params);
		btn1.setOnClickListener(this);
		
		btn2 = (Button) findViewById(R.id.btn2);
		btn2.setLayoutParams(params);
		btn2.setOnClickListener(this);
		
		btn3 = (Button) findViewById(R.id.btn3);
		btn3.setLayoutParams(params);
		btn3.setOnClickListener(this);
		
		btn4 = (Button) findViewById(R.id.btn4);
		btn4.setLayoutParams(params);
		btn4.setOnClickListener(this);
		
		btn5 = (Button) findViewById(R.id.btn5);
		btn5.setLayoutParams(params);
		btn5.setOnClickListener(this);
		
		btn6 = (Button) findViewById(R.id.btn6);
		btn6.setLayoutParams(params);
		btn6.setOnClickListener(this);
		
		btn7 = (Button) findViewById(R.id.btn7);
		btn7.setLayoutParams(params);
		btn7.setOnClickListener(this);
		
		btn8 = (Button) findViewById(R.id.btn8);
		btn8.setLayoutParams(params);
		btn8.setOnClickListener(this);
		
		//Give the spacer buttons the same size and hide them
		
		Button tempBtn = (Button) findViewById(R.id.btn0X);
		tempBtn.setLayoutParams(params);
		tempBtn.setVisibility(View.INVISIBLE);
		
		tempBtn = (Button) findViewById(R.id.btn1X);
		tempBtn.setLayoutParams(params);
		tempBtn.setVisibility(View.INVISIBLE);
		
		tempBtn = (Button) findViewById(R.id.btn2X);
		tempBtn.setLayoutParams(params);
		tempBtn.setVisibility(View.INVISIBLE);
		
		tempBtn = (Button) findViewById(R.id.btn3X);
		tempBtn.setLayoutParams(params);
		tempBtn.setVisibility(View.INVISIBLE);
		
		tempBtn = (Button) findViewById(R.id.btn4X);
		tempBtn.setLayoutParams(params);
		tempBtn.setVisibility(View.INVISIBLE);
		
		tempBtn = (Button) findViewById(R.id.btn5X);
		tempBtn.setLayoutParams(params);
		tempBtn.setVisibility(View.INVISIBLE);
		
		tempBtn = (Button) findViewById(R.id.btn6X);
		tempBtn.setLayoutParams(params);
		tempBtn.setVisibility(View.INVISIBLE);
		
		tempBtn = (Button) findViewById(R.id.btn7X);
		tempBtn.setLayoutParams(params);
		tempBtn.setVisibility(View.INVISIBLE);
		


		//Initialize the animation
		myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadetoemotion);	
		myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
				
				//Reset the swipe flag and show the neutral face
				//while the animation runs
				didSwipeOccur = false;
				isAnimatingFace = true;
				// Alpha is set to fully opaque at the start so every fade begins from the neutral
				// face, even if the previous fade was cut short.
				neutralImage.setAlpha(255);
				pBar.setVisibility(View.VISIBLE);
			}
			
			public void onAnimationEnd(Animation animation) {
				
				//If a swipe occured before the end of the animation, we'll
				//just jump to the end of the fade(in this case, fully visible)
				if(!didSwipeOccur)
				{
					//The user may have prematurely ended the
					//animation, set the image to transparent
					//so the next one works right
					isAnimatingFace = false;
					neutralImage.setAlpha(0);
					pBar.setVisibility(View.INVISIBLE);
				}
				else
				{
					//Set our flag to reflect the fact that a swipe
					//occurred while this image was animating before its
					//fade out was complete
					didSwipeOccur = false;
					
					//Just skip to the fade in state
					isAnimatingFace = false;
					neutralImage.setAlpha(255);
					pBar.setVisibility(View.INVISIBLE);
				}
				

			}
			
			public void onAnimationRepeat(Animation animation) {
			}
		});
		
		//Set the on touch listener
		swipeView.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				//If this is the beginning of a swipe, get the initial position
				if(!beganSwipe)
				{
					beganSwipe = true;
					didSwipeOccur = true;
					initialPosition = event.getX();
					
					neutralImage.setAlpha(255);
				}
		
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:

					//The swipe is done, measure how far it went
					float delta = (initialPosition - event.getX());
					System.out.println("delta = " + delta);
					
					// A swipe needs more than 50 units of travel between the first touch and the
					// release. A positive delta means the finger moved left, which advances to the
					// next expression.
					if(delta > 50)
					{
						//If we haven't already hit the right end, then
						//we can move right
						if(currentSelection < 4)
						{
							//Move the swipeview one position to the right
							currentSelection++;
							// Scroll offset is the selection shifted to 0..8 times one unit. With
							// a 1080 px wide screen the unit is 1188, so selection -2 scrolls to
							// 2*1188 = 2376.
							swipeView.smoothScrollTo((int)((currentSelection + 4)*widthOfSwipeUnit), 0);
							System.out.println("left " + currentSelection);
							

						}
					}
					else if(delta < -50)
					{
						//If we haven't hit the left end, then we can move left
						if(currentSelection > -4)
						{
							//Move the swipeview one position to the left
							currentSelection--;
							swipeView.smoothScrollTo((int)((currentSelection + 4)*widthOfSwipeUnit), 0);
							System.out.println("right " + currentSelection);
						}
					}
					else
					{
						System.out.println("not far enough");
					}
					
					//Null the swiping barrier so we can detect new swipes again
					beganSwipe = false;
					break;
					
				}
				
				//Consume the touch event
				return true;
			}
		});
		
		//Set up the intro button fly out animation
		instructionsAnimation = AnimationUtils.loadAnimation(this, R.anim.animateoffscreenup);
		instructionsAnimation.setFillAfter(true);
		instructionsAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
			}
			
			public void onAnimationRepeat(Animation animation) {
			}
			
			public void onAnimationEnd(Animation animation) {
				
				// fillAfter only keeps the drawn position. The view is moved up by its own height
				// and then removed from layout, so it stops taking touches and space.
				instructionsButton.offsetTopAndBottom(instructionsButton.getHeight() * -1);
				instructionsButton.setVisibility(View.GONE);
			}
		});
		
		instructionsButton = (Button) findViewById(R.id.instructionsbutton);
		instructionsButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				//Run the animation to move the top text off screen
				instructionsButton.startAnimation(instructionsAnimation);
				
			}
		});
	}


	
	//When the user clicks a button and no animation is running,
	//this examines the currentselection and sets the image overlay
	//for the user corresponding to the current swipe position
	public void onClick(View v) {
		
		// Clicks are ignored while a fade runs, so a new image cannot replace one mid-animation.
		if(!isAnimatingFace)
		{
			if(currentSelection == -4)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.anger_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.anger_tx2_bw));
			}
			else if(currentSelection == -3)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.contempt_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.contempt_tx2_bw));
			}
			else if(currentSelection == -2)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.realsmile_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.realsmile_tx2_bw));
			}
			else if(currentSelection == -1)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.fear_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.fear_tx2_bw));
			}
			else if(currentSelection == 0)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.sadness_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.sadness_tx2_bw));
			}
			else if(currentSelection == 1)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.politesmile_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.politesmile_tx2_bw));
			}
			else if(currentSelection == 2)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.surprise_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.surprise_tx2_bw));
			}
			else if(currentSelection == 3)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.shame_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.shame_tx2_bw));
			}
			else if(currentSelection == 4)
			{
				if(areArrowsShowing)
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.disgust_tx1_bw));
				else
					emotionImage.setImageDrawable(this.getResources().getDrawable(R.drawable.disgust_tx2_bw));
			}
			
			//Fade from the neutral face to the emotion
			neutralImage.startAnimation(myFadeInAnimation);
		}
	}
}
