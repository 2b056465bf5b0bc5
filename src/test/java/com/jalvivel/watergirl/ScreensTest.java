/*
 * Drives the game from a fresh start. Each test clears the saved preferences, creates the game,
 * then swaps in a mocked sprite batch so draw calls can be checked by texture and rectangle. Tests
 * feed touches and tilt, then step the current screen by fixed frames. They check the screen's
 * class, the round's state, the music calls and what was drawn. Saved settings are checked by
 * restarting the game or reloading them.
 */
package com.jalvivel.watergirl;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.jalvivel.watergirl.elements.StarElement;

/**
 * The game as it starts: its screens, driven by touches and tilt, drawing into a mocked batch.
 */
public class ScreensTest extends GdxTestCase {
	WaterGirlGame game;
	SpriteBatch batch;

	@Before
	public void startGame() {
		// Clearing and flushing before the game is created keeps a best score or sound setting
		// saved by an earlier test from reaching this one.
		Preferences prefs = Gdx.app.getPreferences(Settings.PREFERENCES);
		prefs.clear();
		prefs.flush();
		restart();
	}

	void restart() {
		game = new WaterGirlGame();
		game.create();
		// The batch is swapped in after create, so only draws from later frames are recorded.
		batch = mock(SpriteBatch.class);
		// Stubbed so code reading the projection matrix gets a real identity matrix instead of the
		// mock's default null.
		when(batch.getProjectionMatrix()).thenReturn(new Matrix4());
		game.batcher = batch;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each call renders whichever screen is current at that moment, so a screen switch
			// takes effect on the next iteration.
			game.getScreen().render(0.016f);
		}
	}

	/**
	 * The first touch and frame leave the menu for a ready round; the second touch and frame start
	 * it running.
	 */
	GameScreen startRound() {
		touch(240, 400);
		frames(1);
		touch(240, 400);
		frames(1);
		return (GameScreen) game.getScreen();
	}

	Body girl(GameScreen screen) {
		// The first ball in the field is the girl.
		return screen.field.getBalls().get(0);
	}

	@Test
	public void startsOnTheMainMenuWithTheThemePlaying() {
		frames(1);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		verify(Assets.music, atLeastOnce()).play();
		verify(batch).draw(Assets.mainMenu, 0, 0, 480, 800);
		verify(batch).draw(Assets.mainTitle, 0, 600, 480, 200);
		verify(batch).draw(Assets.soundOn, 0, 0, 64, 64);
	}

	@Test
	public void theSoundIconTurnsTheSoundOffAndARestartKeepsIt() {
		touch(32, 32);
		frames(1);
		assertFalse(Settings.soundEnabled);
		verify(Assets.music).pause();
		verify(batch).draw(Assets.soundOff, 0, 0, 64, 64);

		restart();
		assertFalse(Settings.soundEnabled);
		verify(Assets.music, never()).play();
	}

	@Test
	public void aTouchOnTheMenuOpensARoundThatRunsFromTheNextTouch() {
		touch(240, 400);
		frames(10);
		GameScreen screen = (GameScreen) game.getScreen();
		assertEquals(GameScreen.GAME_READY, screen.state);
		assertEquals(0, screen.field.getGameTime());
		verify(batch, atLeastOnce()).draw(Assets.backgroundRegion, 0, 0, 480, 800);
		verify(batch, atLeastOnce()).draw(Assets.readyRegion, 0, 196, 480, 408);

		touch(240, 400);
		frames(30);
		assertEquals(GameScreen.GAME_RUNNING, screen.state);
		// After about half a second of running, the girl must have moved below 2.9.
		assertTrue(girl(screen).getPosition().y < 2.9f);
		verify(batch, atLeastOnce()).draw(Assets.emptyStar, 10, 730, 24, 24);

		// a caught coin fills the first slot
		screen.field.launchStarItem();
		// The coin is placed on the girl so the next frame counts it as caught.
		Body star = screen.field.items.get(0);
		star.setUserData(StarElement.COIN);
		star.setTransform(girl(screen).getPosition(), 0);
		frames(1);
		verify(batch).draw(Assets.collectedStar, 10, 730, 24, 24);
	}

	@Test
	public void tiltingThePhoneToTheRightWalksTheGirlRight() {
		GameScreen screen = startRound();
		// A negative X reading is a tilt to the right; 100 frames are about 1.6 seconds.
		when(Gdx.input.getAccelerometerX()).thenReturn(-5f);
		frames(100);
		assertTrue(girl(screen).getPosition().x > 5);
	}

	@Test
	public void aFallenGirlEndsTheRoundWithANewBestThatARestartKeeps() {
		GameScreen screen = startRound();
		screen.field.addScore(300);
		// A height of 0.5 counts as fallen; the 300 points beat the cleared best of 0, so the
		// new-best text is drawn.
		girl(screen).setTransform(4, 0.5f, 0);
		frames(1);
		assertEquals(GameScreen.GAME_OVER, screen.state);
		assertEquals("Game Over", screen.field.getGameMessage().text);
		verify(Assets.music).stop();
		verify(Assets.gameOverMusic).play();
		verify(batch).draw(Assets.gameOverScreen, 0, 0, 480, 800);
		verify(batch).draw(Assets.newBestTxt, 172, 360, 136, 52);

		touch(240, 400);
		frames(1);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		verify(Assets.gameOverMusic).stop();
		// Zeroing and then loading proves the 300 came back from the stored preferences, not from
		// the field still set in memory.
		Settings.bestScore = 0;
		Settings.load();
		assertEquals(300, Settings.bestScore);
	}

	@Test
	public void aScoreBelowTheBestShowsThePreviousBestAndNoMusicWithSoundOff() {
		// Set before the round starts, so the score of 0 stays below the best of 1000.
		Settings.bestScore = 1000;
		Settings.soundEnabled = false;
		GameScreen screen = startRound();
		girl(screen).setTransform(4, 0.5f, 0);
		frames(1);
		assertEquals(GameScreen.GAME_OVER, screen.state);
		verify(batch).draw(Assets.previousBestTxt, 172, 360, 136, 52);
		verify(Assets.gameOverMusic, never()).play();
		assertEquals(1000, Settings.bestScore);
	}

	@Test
	public void reachingThePuppyWinsTheRound() {
		GameScreen screen = startRound();
		girl(screen).setTransform(screen.field.puppy.getPosition(), 0);
		frames(1);
		assertEquals(GameScreen.GAME_WON, screen.state);
		verify(Assets.gameCompleteMusic).play();
		verify(batch).draw(Assets.gameWinScreen, 0, 0, 480, 800);
		touch(240, 400);
		frames(1);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void thePauseMenuResumesFromItsUpperHalfAndQuitsFromItsLowerHalf() {
		GameScreen screen = startRound();
		// A touch near the top-right corner pauses the round.
		touch(448, 768);
		frames(1);
		assertEquals(GameScreen.GAME_PAUSED, screen.state);
		long time = screen.field.getGameTime();
		// The game time must not advance while paused.
		frames(30);
		assertEquals(time, screen.field.getGameTime());
		verify(batch, atLeastOnce()).draw(Assets.pauseMenu, 115, 325, 250, 150);

		// The pause menu spans y 325 to 475, so 440 and 360 land on either side of its middle at
		// 400.
		touch(240, 440);
		frames(1);
		assertEquals(GameScreen.GAME_RUNNING, screen.state);
		touch(448, 768);
		frames(1);
		touch(240, 360);
		frames(1);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}
}
