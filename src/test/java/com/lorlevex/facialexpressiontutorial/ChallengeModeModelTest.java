/*
 * Takes the question model through one whole round and then a second. It checks that codes 0 to 8
 * all come up, that -1 marks the end, and that the next round repeats the first round's order.
 */
package com.lorlevex.facialexpressiontutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChallengeModeModelTest {

	@Test
	public void asksTwentyFiveRandomThenEachUnaskedOnceThenEndsAndStartsAgain() {
		ChallengeModeModel model = new ChallengeModeModel();
		int total = model.getTotalQuestionCount();
		int[] order = new int[total];
		boolean[] asked = new boolean[9];
		for (int k = 0; k < total; k++) {
			order[k] = model.getCurrentEmo();
			// From the 26th question on, only codes not yet asked appear, once each and in rising
			// order.
			if (k >= 25) {
				assertFalse(asked[order[k]]);
				assertTrue(k == 25 || order[k] > order[k - 1]);
			}
			asked[order[k]] = true;
		}
		for (boolean each : asked)
			assertTrue(each);
		assertEquals(-1, model.getCurrentEmo());
		for (int k = 0; k < total; k++)
			assertEquals(order[k], model.getCurrentEmo());
	}
}
