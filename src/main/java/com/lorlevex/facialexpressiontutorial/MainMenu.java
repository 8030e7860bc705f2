/*
 * Shows the menu layout and sends every tap on its three buttons to one shared handler. The
 * handler starts the matching screen with an explicit intent. The menu never finishes itself, so
 * it stays on the back stack under the screen it opened.
 */
package com.lorlevex.facialexpressiontutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: opens the training, challenge and about screens.
 */
public class MainMenu extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);

		findViewById(R.id.trainingButton).setOnClickListener(this);
		findViewById(R.id.challengeButton).setOnClickListener(this);
		findViewById(R.id.aboutButton).setOnClickListener(this);
	}

	/**
	 * Any other view id falls through the switch and starts nothing.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.trainingButton:
				startActivity(new Intent(this, TrainingMode.class));
				break;
			case R.id.challengeButton:
				startActivity(new Intent(this, ChallengeMode.class));
				break;
			case R.id.aboutButton:
				startActivity(new Intent(this, AboutMode.class));
				break;
		}
	}
}
