/*
 * Checks both modes of Animation.getKeyFrame on a two-frame animation.
 */
package com.jalvivel.watergirl;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationTest {

	@Test
	public void loopingStartsTheFramesOverAndNonLoopingHoldsTheLast() {
		TextureRegion first = new TextureRegion();
		TextureRegion last = new TextureRegion();
		Animation anim = new Animation(100, first, last);
		// The frame index is stateTime / 100: 200 gives 2, which wraps to the first frame when
		// looping and holds at the last otherwise.
		assertSame(first, anim.getKeyFrame(99, 0));
		assertSame(last, anim.getKeyFrame(100, 0));
		assertSame(first, anim.getKeyFrame(200, 0));
		assertSame(last, anim.getKeyFrame(200, 1));
		assertSame(last, anim.getKeyFrame(5000, 1));
	}
}
