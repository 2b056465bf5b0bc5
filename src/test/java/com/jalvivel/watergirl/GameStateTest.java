/*
 * Checks the difficulty step at 2000 points and its cap.
 */
package com.jalvivel.watergirl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameStateTest {

	int difficultyAt(long score) {
		GameState state = new GameState();
		state.startNewGame();
		state.addScore(score);
		state.setDifficulty();
		return state.getDifficulty();
	}

	@Test
	public void theDifficultyRisesWithTheScoreUpToTheMost() {
		// Difficulty is 1 + score / 2000 in integer division: 1999 gives 1, 2000 gives 2, 1000000
		// gives 501, capped to 3.
		assertEquals(1, difficultyAt(1999));
		assertEquals(2, difficultyAt(2000));
		assertEquals(GameState.MOST_DIFFICULTY, difficultyAt(1000000));
	}
}
