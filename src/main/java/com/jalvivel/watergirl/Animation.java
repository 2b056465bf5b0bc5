package com.jalvivel.watergirl;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A row of frames shown for a fixed number of milliseconds each.
 */
public class Animation {
	public static final int ANIMATION_LOOPING = 0;
	public static final int ANIMATION_NONLOOPING = 1;

	final TextureRegion[] keyFrames;
	final int frameDuration;

	public Animation(int frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	/**
	 * Looping starts the frames over after the last one; non-looping holds the last one.
	 */
	public TextureRegion getKeyFrame(long stateTime, int mode) {
		int frameNumber = (int) (stateTime / frameDuration);
		if (mode == ANIMATION_NONLOOPING) {
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		} else {
			frameNumber = frameNumber % keyFrames.length;
		}
		return keyFrames[frameNumber];
	}
}
