/*
 * Runs one round: render calls update, which acts on the state, and draws only if this is still
 * the current screen. While running, the field averages the tilt, takes it negated as input and is
 * ticked with scaled milliseconds. A win or an ended game sends control to endRound, which records
 * the score and swaps the music. touched() must come before any bounds test, since it is what
 * fills touchPoint.
 */
package com.jalvivel.watergirl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.jalvivel.watergirl.elements.StarElement;

/**
 * One round on a new Field: ready until a touch, then running, paused from the pause icon, and
 * over when the girl falls or wins when she reaches the puppy.
 */
public class GameScreen extends ScreenAdapter {
	/**
	 * GAME_OVER and GAME_WON share update's default branch; draw tells them apart only for the
	 * result picture.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_OVER = 3;
	static final int GAME_WON = 4;
	// the field steps its world this many times a frame
	static final int TICK_ITERATIONS = 4;

	WaterGirlGame game;
	int state;
	OrthographicCamera guiCam;
	Vector3 touchPoint;
	Field field;
	GLFieldRenderer renderer;
	Rectangle pauseBounds;
	Rectangle resumeBounds;
	Rectangle quitBounds;
	boolean newBest;

	public GameScreen(WaterGirlGame game) {
		this.game = game;
		state = GAME_READY;
		guiCam = new OrthographicCamera(480, 800);
		guiCam.position.set(480 / 2, 800 / 2, 0);
		guiCam.update();
		touchPoint = new Vector3();
		field = new Field();
		field.resetForLevel();
		field.startGame();
		// The girl is in the world from the start, but the field is only ticked while running, so
		// she waits behind the ready overlay.
		field.launchBall();
		renderer = new GLFieldRenderer(game.batcher);
		pauseBounds = new Rectangle(480 - 64, 800 - 64, 64, 64);
		// the upper and the lower half of the pause menu
		resumeBounds = new Rectangle(115, 400, 250, 75);
		quitBounds = new Rectangle(115, 325, 250, 75);
	}

	/**
	 * True only on the frame a touch begins, and it then leaves that touch in touchPoint in y-up
	 * camera pixels: in a 480 x 800 window, window point (470, 10) becomes (470, 790), inside
	 * pauseBounds.
	 */
	boolean touched() {
		if (!Gdx.input.justTouched()) return false;
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		return true;
	}

	public void update(float deltaTime) {
		switch (state) {
		case GAME_READY:
			if (touched()) state = GAME_RUNNING;
			break;
		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;
		case GAME_PAUSED:
			if (touched()) {
				if (resumeBounds.contains(touchPoint.x, touchPoint.y)) {
					state = GAME_RUNNING;
				} else if (quitBounds.contains(touchPoint.x, touchPoint.y)) {
					game.setScreen(new MainMenuScreen(game));
				}
			}
			break;
		default:
			// the game message times out while the result shows
			field.processGameMessages();
			if (touched()) game.setScreen(new MainMenuScreen(game));
		}
	}

	void updateRunning(float deltaTime) {
		// Pausing returns before input and ticking, so that frame adds no game time.
		if (touched() && pauseBounds.contains(touchPoint.x, touchPoint.y)) {
			state = GAME_PAUSED;
			return;
		}
		field.accelXDistMean.addValue(Gdx.input.getAccelerometerX());
		// a phone tilted to the right reads a negative x: she walks the way it leans
		field.processUserInput(-field.accelXDistMean.getMean());
		// Seconds become game milliseconds, truncated: 0.0166 s at a ratio of 1.0 gives 16.
		field.tick((long) (deltaTime * 1000 * field.getTargetTimeRatio()), TICK_ITERATIONS);
		// The win is checked first, so a frame that both wins and ends the game counts as a win.
		if (field.gameWon) {
			endRound(GAME_WON, Assets.gameCompleteMusic);
		} else if (!field.getGameState().isGameInProgress()) {
			endRound(GAME_OVER, Assets.gameOverMusic);
		}
	}

	void endRound(int endState, Music music) {
		state = endState;
		// Runs once per round, since the new state stops updateRunning; newBest is true only when
		// the score strictly beats the stored best.
		newBest = Settings.addScore(field.getGameState().getScore());
		Assets.music.stop();
		if (Settings.soundEnabled) music.play();
	}

	public void draw() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		SpriteBatch batcher = game.batcher;
		batcher.setProjectionMatrix(guiCam.combined);
		boolean ended = state == GAME_OVER || state == GAME_WON;
		batcher.disableBlending();
		batcher.begin();
		if (ended) {
			batcher.draw(state == GAME_WON ? Assets.gameWinScreen : Assets.gameOverScreen, 0, 0, 480, 800);
		} else {
			batcher.draw(Assets.backgroundRegion, 0, 0, 480, 800);
		}
		batcher.end();
		if (!ended) {
			field.drawBalls(renderer);
			// Balloons carry their TextureRegion as user data; anything else is taken as a star's
			// Integer kind, where BLUE gets the blue art and the other kinds the plain star.
			for (Body item : field.items) {
				Object kind = item.getUserData();
				if (kind instanceof TextureRegion) {
					renderer.box2dBatch(item, (TextureRegion) kind, 16, 16, 1);
				} else {
					renderer.box2dBatch(item, (Integer) kind == StarElement.BLUE ? Assets.starBlue : Assets.star,
							17, 16, 1);
				}
			}
		}
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.enableBlending();
		batcher.begin();
		String score = Long.toString(field.getGameState().getScore());
		if (ended) {
			Assets.font.draw(batcher, score, 160, 480);
			batcher.draw(newBest ? Assets.newBestTxt : Assets.previousBestTxt, 172, 360, 136, 52);
			// After a new best, bestScore already equals the score printed above, so only an old
			// best is printed here.
			if (!newBest) Assets.font.draw(batcher, Long.toString(Settings.bestScore), 172, 340);
		} else {
			Assets.font.draw(batcher, score, 10, 790);
			for (int i = 0; i < 5; i++) {
				// Five slots filled up to field.coin: with 2 coins, two collected stars and then
				// three empty ones.
				batcher.draw(i < field.coin ? Assets.collectedStar : Assets.emptyStar, 10 + i * 28, 730, 24, 24);
			}
			batcher.draw(Assets.pause, 480 - 64, 800 - 64, 64, 64);
		}
		GameMessage message = field.getGameMessage();
		if (message != null) Assets.font.draw(batcher, message.text, 160, 560);
		if (state == GAME_READY) batcher.draw(Assets.readyRegion, 0, 196, 480, 408);
		if (state == GAME_PAUSED) batcher.draw(Assets.pauseMenu, 115, 325, 250, 150);
		batcher.end();
	}

	@Override
	public void render(float delta) {
		update(delta);
		// a screen that was just left has disposed its world
		if (game.getScreen() == this) draw();
	}

	@Override
	public void hide() {
		// leaving the screen in any way ends the round
		field.removeGameOver();
		Assets.gameOverMusic.stop();
		Assets.gameCompleteMusic.stop();
	}
}
