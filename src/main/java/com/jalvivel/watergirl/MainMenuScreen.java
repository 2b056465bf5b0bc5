/*
 * Each frame handles at most one new touch and then redraws. A touch inside the sound icon flips
 * Settings.soundEnabled, plays or pauses the theme to match and saves at once; any other touch
 * replaces this screen with a fresh GameScreen.
 */
package com.jalvivel.watergirl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * The title over the menu art. The sound icon turns sound on and off; a touch anywhere else
 * starts a round.
 */
public class MainMenuScreen extends ScreenAdapter {
	WaterGirlGame game;
	OrthographicCamera guiCam;
	Rectangle soundBounds;
	Vector3 touchPoint;

	public MainMenuScreen(WaterGirlGame game) {
		this.game = game;
		guiCam = new OrthographicCamera(480, 800);
		guiCam.position.set(480 / 2, 800 / 2, 0);
		guiCam.update();
		// The bottom-left 64 x 64 corner, where draw puts the sound icon.
		soundBounds = new Rectangle(0, 0, 64, 64);
		touchPoint = new Vector3();
	}

	@Override
	public void show() {
		// back from a round, the theme plays again
		if (Settings.soundEnabled) Assets.music.play();
	}

	public void update() {
		if (Gdx.input.justTouched()) {
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (soundBounds.contains(touchPoint.x, touchPoint.y)) {
				Settings.soundEnabled = !Settings.soundEnabled;
				if (Settings.soundEnabled) {
					Assets.music.play();
				} else {
					Assets.music.pause();
				}
				Settings.save();
				// Returning keeps the toggling touch from also starting a round.
				return;
			}
			// Every round gets a new GameScreen and so a new Field.
			game.setScreen(new GameScreen(game));
		}
	}

	public void draw() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		game.batcher.setProjectionMatrix(guiCam.combined);
		// The menu art is drawn opaque; the title and the icon follow with blending on.
		game.batcher.disableBlending();
		game.batcher.begin();
		game.batcher.draw(Assets.mainMenu, 0, 0, 480, 800);
		game.batcher.end();
		game.batcher.enableBlending();
		game.batcher.begin();
		game.batcher.draw(Assets.mainTitle, 0, 800 - 200, 480, 200);
		game.batcher.draw(Settings.soundEnabled ? Assets.soundOn : Assets.soundOff, 0, 0, 64, 64);
		game.batcher.end();
	}

	@Override
	public void render(float delta) {
		update();
		draw();
	}
}
