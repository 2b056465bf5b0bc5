package com.jalvivel.watergirl.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.jalvivel.watergirl.WaterGirlGame;

/**
 * Starts the game in a window the size of the phone's screen, with the arrow keys standing in for
 * the phone's tilt.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Water girl");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new WaterGirlGame(), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new ArrowKeysAccelerometer(window);
			}
		};
	}
}
