/*
 * Runs a timed quiz in which a face image flashes for a time set by the chosen difficulty and the
 * player names the expression with one of nine buttons. Tapping the instructions button starts the
 * first question. Each question runs a three-second countdown on a Handler, plays the flash
 * animation, accepts one answer, then shows a result panel that slides down and back up before the
 * next question. Question order comes from ChallengeModeModel, and its -1 ends the quiz with a
 * score screen. The highest unlocked difficulty is kept in shared preferences and raised one level
 * after a perfect score at that level.
 */
package com.lorlevex.facialexpressiontutorial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ChallengeMode extends Activity implements View.OnClickListener {

	private Button angerButton;
	private Button fearButton;
	private Button surpriseButton;
	private Button contemptButton;
	private Button sadnessButton;
	private Button shameButton;
	private Button realSmileButton;
	private Button politeSmileButton;
	private Button disgustButton;
	private TextView testCountLabel;
	private TextView countDownLabel;
	private ImageView emotionImage;
	private ImageView neutralImage;
	private Button winButton;
	private ProgressBar pBar;
	/**
	 * Runs the countdown steps on the main thread; this one instance both posts and removes
	 * mUpdateTimeTask.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Next number the countdown shows; it runs 3, 2, 1, 0 and is set back to 3 before the flash
	 * starts.
	 */
	private int countDownNumber;
	private Animation challenge500;
	private Animation challenge100;
	private Animation challenge10;
	private Animation animateResultsUp;
	private Animation animateResultsDown;
	private Animation winAnimation;
	private Animation instructionsAnimation;
	/**
	 * Gates onClick: it is set true only when a flash animation ends and cleared by the first
	 * answer, so taps during the countdown or the result panel count for nothing.
	 */
	private boolean isReadyToAnswer;
	/**
	 * 1-based number of the question on screen, raised once per configureNextQuestion call.
	 */
	private int currentQuestion;
	/**
	 * Static, but replaced with a fresh model in every onCreate, which also resets the model's own
	 * static order and index.
	 */
	private static ChallengeModeModel challengeModeModel;
	/**
	 * Index 0 to 8 of the expression on screen, or -1 once the model is exhausted; onClick
	 * compares it with the tapped button.
	 */
	private int currentEmoAnswer;
	private int currentScore;
	private String currentDifficultyLevel;
	/**
	 * Highest level unlocked, read from and written back to preferences; currentDifficultyLevel is
	 * the level played now and never goes past it.
	 */
	private String maxDifficultyLevel;
	private Button changeDifficultyButton;
	private TextView challengeLabel;
	private View resultFrame;
	private View fogLayer;
	private Button instructionsButton;
	private TextView resultLabel;
	
	public void onCreate(Bundle b){
		super.onCreate(b);
		setContentView(R.layout.challenge_mode_layout);
		
		// Defaults to Easy when nothing is stored yet; the same preferences file and key are
		// written when a level is unlocked.
		SharedPreferences settings = getSharedPreferences("dificultylevel", MODE_PRIVATE);
		maxDifficultyLevel = settings.getString("difficulty", "Easy");
		currentDifficultyLevel = maxDifficultyLevel;
		
		challengeLabel = (TextView) findViewById(R.id.challengelabel);
		challengeLabel.setText("Challenge Mode: " + currentDifficultyLevel);
		changeDifficultyButton = (Button) findViewById(R.id.changedifficultybutton);
		changeDifficultyButton.setText(currentDifficultyLevel + " Mode");
		// Cycles the current difficulty through the levels unlocked so far, until the quiz starts.
		// When the max is "Easy" a tap does nothing.
		changeDifficultyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// With Medium unlocked, a tap toggles between Easy and Medium.
				if(maxDifficultyLevel.equals("Medium")) {
					if(currentDifficultyLevel.equals("Easy")) {
						currentDifficultyLevel = "Medium";
						changeDifficultyButton.setText(currentDifficultyLevel + " Mode");
						challengeLabel.setText("Challenge Mode: " + currentDifficultyLevel);
					}
					else {
						currentDifficultyLevel = "Easy";
						changeDifficultyButton.setText(currentDifficultyLevel + " Mode");
						challengeLabel.setText("Challenge Mode: " + currentDifficultyLevel);
					}
				}
				else if(maxDifficultyLevel.equals("Expert")) {
					if(currentDifficultyLevel.equals("Easy")) {
						currentDifficultyLevel = "Medium";
						changeDifficultyButton.setText(currentDifficultyLevel + " Mode");
						challengeLabel.setText("Challenge Mode: " + currentDifficultyLevel);
					}
					else if(currentDifficultyLevel.equals("Medium")) {
						currentDifficultyLevel = "Expert";
						changeDifficultyButton.setText(currentDifficultyLevel + " Mode");
						challengeLabel.setText("Challenge Mode: " + currentDifficultyLevel);
					}
					else {
						currentDifficultyLevel = "Easy";
						changeDifficultyButton.setText(currentDifficultyLevel + " Mode");
						challengeLabel.setText("Challenge Mode: " + currentDifficultyLevel);
					}
					
				}
				
			}
		});
		
		// Answers stay blocked until the first flash animation finishes.
		isReadyToAnswer = false;
		pBar = (ProgressBar) findViewById(R.id.progressBar1);
		countDownLabel = (TextView) findViewById(R.id.countdownlabel);
		testCountLabel = (TextView) findViewById(R.id.testcountlabel);
		emotionImage = (ImageView) findViewById(R.id.emotionImage);
		neutralImage = (ImageView) findViewById(R.id.neutralImage);
		angerButton = (Button) findViewById(R.id.angerbutton);
		angerButton.setOnClickListener(this);
		fearButton = (Button) findViewById(R.id.fearbutton);
		fearButton.setOnClickListener(this);
		surpriseButton = (Button) findViewById(R.id.surprisebutton);
		surpriseButton.setOnClickListener(this);
		contemptButton = (Button) findViewById(R.id.contemptbutton);
		contemptButton.setOnClickListener(this);
		sadnessButton = (Button) findViewById(R.id.sadnessbutton);
		sadnessButton.setOnClickListener(this);
		shameButton = (Button) findViewById(R.id.shamebutton);
		shameButton.setOnClickListener(this);
		realSmileButton = (Button) findViewById(R.id.realsmilebutton);
		realSmileButton.setOnClickListener(this);
		politeSmileButton = (Button) findViewById(R.id.politesmilebutton);
		politeSmileButton.setOnClickListener(this);
		disgustButton = (Button) findViewById(R.id.disgustbutton);
		disgustButton.setOnClickListener(this);
		countDownNumber = 3;
		currentEmoAnswer = 0;
		currentScore = 0;
		currentQuestion = 0;

		// First half of the result display: on start it blocks the answer buttons and shows the
		// fog and result panel, and on end it hands over to animateResultsUp, whose end brings the
		// next question.
		animateResultsDown = AnimationUtils.loadAnimation(this, R.anim.animateresultsdown);
		animateResultsDown.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
				enableEmoButtons(false);
				fogLayer.setVisibility(View.VISIBLE);
				resultFrame.setVisibility(View.VISIBLE);
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				resultFrame.startAnimation(animateResultsUp);
			}
		});		
		
		// These listeners use resultFrame and fogLayer, which are looked up just below; that works
		// because the callbacks run only after onCreate, when an answer starts the animation.
		animateResultsUp = AnimationUtils.loadAnimation(this, R.anim.animateresultsup); 
		animateResultsUp.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				resultFrame.setVisibility(View.INVISIBLE);
				enableEmoButtons(true);
				fogLayer.setVisibility(View.INVISIBLE);
				// Runs only after the panel is gone, so the next countdown never overlaps the
				// result.
				configureNextQuestion();
			}
		});
		resultFrame = findViewById(R.id.resultFrame);
		resultLabel = (TextView) findViewById(R.id.resultLabel);
		fogLayer = findViewById(R.id.foglayer);
		fogLayer.setVisibility(View.INVISIBLE);
		resultFrame.setVisibility(View.INVISIBLE);
		
		
		// The three flash animations share one listener shape and differ only in the animation
		// resource each level loads.
		challenge500 = AnimationUtils.loadAnimation(this, R.anim.challenge500);			
		challenge500.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
				// Restores full opacity on the neutral face and hides the countdown so the flash
				// plays on a clear screen.
				neutralImage.setAlpha(255);
				pBar.setVisibility(View.INVISIBLE);
				countDownLabel.setVisibility(View.INVISIBLE);
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				// This is the point where the quiz starts accepting an answer for the current
				// question.
				isReadyToAnswer = true;
			}
		});
		
		challenge100 = AnimationUtils.loadAnimation(this, R.anim.challenge100);			
		challenge100.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
				neutralImage.setAlpha(255);
				pBar.setVisibility(View.INVISIBLE);
				countDownLabel.setVisibility(View.INVISIBLE);
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				isReadyToAnswer = true;
			}
		});
		
		
		challenge10 = AnimationUtils.loadAnimation(this, R.anim.challenge10);			
		challenge10.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
				neutralImage.setAlpha(255);
				pBar.setVisibility(View.INVISIBLE);
				countDownLabel.setVisibility(View.INVISIBLE);
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				isReadyToAnswer = true;
			}
		});
		
		
		winAnimation = AnimationUtils.loadAnimation(this, R.anim.animatewinscreen);
		// Keeps the win button where the animation leaves it, since it stays up until tapped.
		winAnimation.setFillAfter(true);
		winAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
				winButton.setVisibility(View.VISIBLE);
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				winButton.offsetTopAndBottom(0);
			}
		});
		
		instructionsAnimation = AnimationUtils.loadAnimation(this, R.anim.animateoffscreenup); 
		instructionsAnimation.setFillAfter(true);
		instructionsAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				// Moves the button up by its own height and removes it from layout, so it no
				// longer takes space or taps once it has slid away.
				instructionsButton.offsetTopAndBottom(instructionsButton.getHeight() * -1);
				instructionsButton.setVisibility(View.GONE);
				enableEmoButtons(true);
				// The level stays fixed for the whole quiz, so an unlock needs a perfect run at it.
				changeDifficultyButton.setEnabled(false);
				// Starts the first question; every later one is started from animateResultsUp.
				configureNextQuestion();
			}
		});
		
		instructionsButton = (Button) findViewById(R.id.instructionsbutton);
		instructionsButton.setOnClickListener(new View.OnClickListener () {
			public void onClick(View arg0) {
				instructionsButton.startAnimation(instructionsAnimation);
			}});
		
		winButton = (Button) findViewById(R.id.winbutton);
		winButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Tapping the score screen closes the activity and returns to the screen that
				// started it.
				finish();
			}});
		winButton.setVisibility(View.INVISIBLE);
		
		// A fresh model builds 25 random picks plus one of each index 0 to 8 not picked, so a quiz
		// has 25 to 33 questions; for example, if the random picks miss two expressions the quiz
		// has 27.
		challengeModeModel = new ChallengeModeModel();
		// All answer buttons stay off until the instructions button is tapped and slid away.
		enableEmoButtons(false);
		
		
	}
	
	
	
	
	
	/**
	 * Called with false while the result panel shows and with true when it leaves.
	 */
	public void enableEmoButtons(boolean status) {
		angerButton.setEnabled(status);
		fearButton.setEnabled(status);
		surpriseButton.setEnabled(status);
		contemptButton.setEnabled(status);
		sadnessButton.setEnabled(status);
		shameButton.setEnabled(status);
		realSmileButton.setEnabled(status);
		politeSmileButton.setEnabled(status);
		disgustButton.setEnabled(status);
	}
	
	
	
	
	/**
	 * Picks the flash animation for the current level; a level string matching none of the three
	 * starts nothing, so isReadyToAnswer would stay false.
	 */
	public void animate(){
		if(currentDifficultyLevel.equals("Easy"))
			neutralImage.startAnimation(challenge500);
		else if(currentDifficultyLevel.equals("Medium"))
			neutralImage.startAnimation(challenge100);
		else if(currentDifficultyLevel.equals("Expert"))
			neutralImage.startAnimation(challenge10);
	}
	
	public void configureNextQuestion() {
		// Show the next question in Challenge mode.
		
		currentQuestion++;
		// After the last question the counter passes the total, so the label keeps its last value,
		// such as 27 / 27, while the score screen shows.
		if(currentQuestion <= challengeModeModel.getTotalQuestionCount()) {
			testCountLabel.setText(currentQuestion + " / " + challengeModeModel.getTotalQuestionCount());
		}
		
		// Draws the next index from the model; the index-to-picture mapping here must match the
		// one onClick checks, such as 3 for fear in both.
		currentEmoAnswer = challengeModeModel.getCurrentEmo();
		switch(currentEmoAnswer) {
		case 0:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.anger_tx2_bw));
			break;
		case 1:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.contempt_tx2_bw));
			break;
		case 2:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.realsmile_tx2_bw));
			break;
		case 3:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.fear_tx2_bw));
			break;
		case 4:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.sadness_tx2_bw));
			break;
		case 5:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.politesmile_tx2_bw));
			break;
		case 6:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.surprise_tx2_bw));
			break;
		case 7:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.shame_tx2_bw));
			break;
		case 8:
			emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.disgust_tx2_bw));
			break;
		// -1 lands here and leaves the last picture in place.
		default: break;
		}
		
		// -1 means the model has run out; the model also sets its index back to 0 at that point.
		if(currentEmoAnswer == -1) {
			String winMessage = "You scored " + currentScore + " out of " + challengeModeModel.getTotalQuestionCount();
			if(currentScore == challengeModeModel.getTotalQuestionCount()) {
				String winText = "";
				// An unlock needs a perfect run at the highest level reached; a perfect run at a
				// lower level leaves winText empty, so only the score and two blank lines show.
				if(currentDifficultyLevel.equals("Easy") && maxDifficultyLevel.equals("Easy")) {
					maxDifficultyLevel = "Medium";
					currentDifficultyLevel = "Medium";
					SharedPreferences settings = getSharedPreferences("dificultylevel", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("difficulty", currentDifficultyLevel);
					// commit writes synchronously, so the unlock is stored before the player can
					// leave the score screen.
					editor.commit();
					winText = "YOU HAVE UNLOCKED MEDIUM MODE!  " +
							"Please tap the screen to return to the main menu.  " + 
							"TIP:  Getting a 100% score unlocks the next difficulty mode.";
				}
				else if(currentDifficultyLevel.equals("Medium") && maxDifficultyLevel.equals("Medium")) {
					maxDifficultyLevel = "Expert";
					currentDifficultyLevel = "Expert";
					SharedPreferences settings = getSharedPreferences("dificultylevel", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("difficulty", currentDifficultyLevel);
					editor.commit();
					winText = "YOU HAVE UNLOCKED EXPERT MODE!  " +
							"Please tap the screen to return to the main menu.  " +
							"TIP:  Getting a 100% score unlocks the next difficulty mode.";
				}
				else if(currentDifficultyLevel.equals("Expert") && maxDifficultyLevel.equals("Expert")){
					// Nothing is saved here because Expert is the top level.
					winText = "YOU HAVE COMPLETED ALL AVAILABLE MODES!  " +
							"Please tap the screen to return to the main menu.";
				}
				winButton.setText(winMessage + "\n" + "\n" + winText);
			}
			else {
				winButton.setText(winMessage);
			}
			winButton.startAnimation(winAnimation);
		}
		else {
			// Shows 3, then posts the first tick one second later; three ticks later the flash
			// starts, about three seconds after the question was set up.
			countDownLabel.setText(Integer.toString(countDownNumber));
			pBar.setVisibility(View.VISIBLE);
			countDownLabel.setVisibility(View.VISIBLE);
			
			// Dropping any pending tick first keeps a single countdown running even if this is
			// reached twice.
			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.postDelayed(mUpdateTimeTask, 1000);
		}
	}
	
	/**
	 * Each run lowers the counter by one and reposts itself until it shows 0; at 0 it resets the
	 * counter for the next question and starts the flash instead of reposting.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			if(countDownNumber == 3) {
				countDownNumber--;
				countDownLabel.setText(Integer.toString(countDownNumber));
				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.postDelayed(mUpdateTimeTask, 1000);
			}
			else if(countDownNumber == 2) {
				countDownNumber--;
				countDownLabel.setText(Integer.toString(countDownNumber));
				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.postDelayed(mUpdateTimeTask, 1000);
			}
			else if(countDownNumber == 1){
				countDownNumber--;
				countDownLabel.setText(Integer.toString(countDownNumber));
				countDownNumber = 3;
				animate();
			}
		}
	};

	
	public void onClick(View v) {
		if(isReadyToAnswer) {
			// Cleared before scoring so a second tap during the result animation is ignored.
			isReadyToAnswer = false;
			boolean isAnswerRight = false;
			// Each button matches one index from the switch in configureNextQuestion: anger 0,
			// contempt 1, real smile 2, fear 3, sadness 4, polite smile 5, surprise 6, shame 7,
			// disgust 8.
			switch(v.getId()) {
				case R.id.angerbutton:
					if(currentEmoAnswer == 0)
						isAnswerRight = true;
					break;
				case R.id.fearbutton:
					if(currentEmoAnswer == 3)
						isAnswerRight = true;
					break;
				case R.id.surprisebutton:
					if(currentEmoAnswer == 6)
						isAnswerRight = true;
					break;
				case R.id.contemptbutton:
					if(currentEmoAnswer == 1)
						isAnswerRight = true;
					break;
				case R.id.sadnessbutton:
					if(currentEmoAnswer == 4)
						isAnswerRight = true;
					break;
				case R.id.shamebutton:
					if(currentEmoAnswer == 7)
						isAnswerRight = true;
					break;
				case R.id.realsmilebutton:
					if(currentEmoAnswer == 2)
						isAnswerRight = true;
					break;
				case R.id.politesmilebutton:
					if(currentEmoAnswer == 5)
						isAnswerRight = true;
					break;
				case R.id.disgustbutton:
					if(currentEmoAnswer == 8)
						isAnswerRight = true;
					break;			
			}
			
			// Only right answers add to the score that the end screen compares with the total.
			if(isAnswerRight) {
				currentScore++;
				resultLabel.setText("SUCCESS!");
			}
			else {
				resultLabel.setText("FAILWHALE");
			}
			// Starts the down-then-up result sequence, which leads to the next question.
			resultFrame.startAnimation(animateResultsDown);
		}
	}

}
