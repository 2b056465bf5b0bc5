package com.jalvivel.watergirl.elements;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvivel.watergirl.Field;

public class Box2DFactory {
	// the girl is 64 x 96 pixels, as Field.drawBalls draws her, and starts above the middle of
	// the rope
	public static final float GIRL_HALF_WIDTH = 32 / Field.PIXELS_PER_METER;
	public static final float GIRL_HALF_HEIGHT = 48 / Field.PIXELS_PER_METER;
	public static final float GIRL_X = 4.0f;
	public static final float GIRL_Y = 3.0f;

	/**
	 * The girl: upright, in the default collision category so the rope holds her. Her user data
	 * is left free: Field keeps her contacts there.
	 */
	public static Body createBall(World world, Body ground) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(GIRL_X, GIRL_Y);
		bd.fixedRotation = true;
		Body ball = world.createBody(bd);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(GIRL_HALF_WIDTH, GIRL_HALF_HEIGHT);
		ball.createFixture(shape, 1.0f);
		shape.dispose();
		return ball;
	}
}
