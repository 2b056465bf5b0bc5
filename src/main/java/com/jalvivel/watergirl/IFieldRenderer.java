/*
 * Each call draws one image on a Box2D body; the Anim forms take a stateTime and an Animation in
 * place of a fixed region.
 */
package com.jalvivel.watergirl;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * What Field draws through: texture regions and animation frames placed on Box2D bodies.
 */
public interface IFieldRenderer {

	/**
	 * GameScreen draws every item through this form, with hWidth 16 or 17, hHeight 16 and side 1.
	 */
	public void box2dBatch(Body body, TextureRegion textureRegion, float hWidth, float hHeight, int side);

	public void box2dBatch(Body body, TextureRegion textureRegion, float hWidth, float hHeight, int side,
			float offsetX, float offsetY);

	public void box2dBatchAnim(long stateTime, Body body, Animation anim, float hWidth, float hHeight,
			int side);

	public void box2dBatchAnim(long stateTime, Body body, Animation anim, float hWidth, float hHeight,
			int side, float offsetX, float offsetY);

	public void box2dBatchAnim(long stateTime, Body body, Animation anim, float hWidth, float hHeight,
			int side, float offsetX, float offsetY, int looping);
}
