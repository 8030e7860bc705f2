package com.lorlevex.facialexpressiontutorial;

import java.util.Random;
import java.util.Vector;

/**
 * Builds the question order: 25 random emotions, then each emotion still unseen, so all nine
 * appear at least once.
 */
public class ChallengeModeModel {

	/**
	 * The fields are static, so a new instance resets the state shared by all instances.
	 */
	private static Vector<Integer> gameArray;
	private static  int currentQuestionIndex;
	private static boolean[] coverageArray;
	
	public ChallengeModeModel() {
		// Init.
		currentQuestionIndex = 0;
		coverageArray = new boolean[9];
		gameArray = new Vector<Integer>();
		
		// Set all to false.
		for(int k = 0; k < 9; k++) {
			coverageArray[k] = false;
		}
		
		// Randomly generate the first several answers.
		Random r = new Random();
		for(int i = 0; i < 25; i++) {
			int j = r.nextInt(9);
			gameArray.add(new Integer(j));
			coverageArray[j] = true;
		}
		
		// Check the rest of the boolean array and add the false values.
		for(int l = 0; l < 9; l++) {
			if(!coverageArray[l]) {
				gameArray.add(new Integer(l));
			}
		}
	}
	
	public int getCurrentEmo() {
		int returnint;
		// When out of questions reset the current index and return -1
		if(currentQuestionIndex < gameArray.size()) {
			returnint = (gameArray.get(currentQuestionIndex)).intValue();
			currentQuestionIndex++;
		}
		else {
			// Resets the index, so the call after -1 starts the same order again.
			currentQuestionIndex = 0;
			returnint = -1;
		}
		
		// Return it.
		return returnint;
	}
	
	public int getTotalQuestionCount() {
		return gameArray.size();
	}
}
