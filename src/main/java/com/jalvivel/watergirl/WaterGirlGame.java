package com.jalvivel.watergirl;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WaterGirlGame extends Game {
	public SpriteBatch batcher;

	@Override
	public void create() {
		batcher = new SpriteBatch();
		// Settings first: Assets.load() starts the theme only when sound is enabled
		Settings.load();
		Assets.load();
		setScreen(new MainMenuScreen(this));
	}
}
