package com.jalvivel.watergirl.desktop;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Stand-in for the phone's accelerometer on the desktop: holding the left or the right arrow key
 * tilts the phone that way. Everything else is the desktop's own input.
 */
public class ArrowKeysAccelerometer extends DefaultLwjgl3Input {
	// about what a phone tilted by 30 degrees reads, in m/s²
	static final float TILT = 5.0f;

	public ArrowKeysAccelerometer(Lwjgl3Window window) {
		super(window);
	}

	/**
	 * As on a phone held upright: tilted to the left reads positive, to the right negative.
	 */
	@Override
	public float getAccelerometerX() {
		if (isKeyPressed(Keys.LEFT)) return TILT;
		if (isKeyPressed(Keys.RIGHT)) return -TILT;
		return 0;
	}
}
