package com.jalvivel.watergirl;

/**
 * Score, difficulty and whether the game goes on. A game has one girl and no extra balls, so
 * losing her ends it.
 */
public class GameState {
	static final int BALLS_PER_GAME = 1;
	// each time the score passes a multiple of this, the difficulty rises by one, up to the most
	static final long POINTS_PER_DIFFICULTY = 2000;
	static final int MOST_DIFFICULTY = 3;

	boolean gameInProgress;
	long score;
	int ballNumber;
	int difficulty = 1;

	public void startNewGame() {
		score = 0;
		ballNumber = 1;
		difficulty = 1;
		gameInProgress = true;
	}

	public void doNextBall() {
		ballNumber++;
		if (ballNumber > BALLS_PER_GAME) {
			gameInProgress = false;
		}
	}

	public int getExtraBalls() {
		return 0;
	}

	public int getBallNumber() {
		return ballNumber;
	}

	public boolean isGameInProgress() {
		return gameInProgress;
	}

	public void setGameInProgress(boolean value) {
		gameInProgress = value;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long value) {
		score = value;
	}

	public void addScore(long points) {
		score += points;
	}

	public void setDifficulty() {
		difficulty = (int) Math.min(MOST_DIFFICULTY, 1 + score / POINTS_PER_DIFFICULTY);
	}

	public int getDifficulty() {
		return difficulty;
	}
}
