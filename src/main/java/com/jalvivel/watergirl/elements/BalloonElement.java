package com.jalvivel.watergirl.elements;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvivel.watergirl.Assets;
import com.jalvivel.watergirl.Field;

/**
 * Balloons drift down, hit the girl and roll along the rope to its markers; Field holds those
 * rules. A balloon's user data is the region it is drawn with, one of Assets.balloon.
 */
public class BalloonElement extends FieldElement {
	static final float RADIUS = 16 / Field.PIXELS_PER_METER;

	public BalloonElement(String elementID) {
		super(elementID);
	}

	@Override
	public Body addFreeBody(World world, Vector2 point) {
		Body body = createItem(world, point.x, point.y, RADIUS);
		// the air slows a balloon down
		body.setLinearDamping(1.0f);
		body.setUserData(Assets.balloon[RAND.nextInt(Assets.balloon.length)]);
		return body;
	}
}
