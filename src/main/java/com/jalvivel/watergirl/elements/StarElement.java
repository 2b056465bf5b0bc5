package com.jalvivel.watergirl.elements;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvivel.watergirl.Field;

/**
 * Stars for the girl to catch. A star's user data tells Field what it is worth.
 */
public class StarElement extends FieldElement {
	public static final int COIN = 0;
	public static final int BLUE = 1;
	public static final int DROPPED = 2;
	static final float RADIUS = 16 / Field.PIXELS_PER_METER;
	// one launched star in this many is blue
	static final int BLUE_ODDS = 8;

	public StarElement(String elementID) {
		super(elementID);
	}

	/**
	 * A coin or a blue star falling from the top edge. It is a sensor: it passes the rope, the
	 * puppy and the balloons, and is caught by touching the girl.
	 */
	@Override
	public Body addBody(World world, Vector2 point) {
		Body body = createItem(world, point.x, TOP, RADIUS);
		body.getFixtureList().first().setSensor(true);
		body.setUserData(RAND.nextInt(BLUE_ODDS) == 0 ? BLUE : COIN);
		return body;
	}

	/**
	 * A coin the girl drops: it scatters from the point and falls through everything, so it
	 * can't be caught again.
	 */
	@Override
	public Body addFreeBody(World world, Vector2 point) {
		Body body = createItem(world, point.x, point.y, RADIUS);
		Fixture fixture = body.getFixtureList().first();
		Filter filter = fixture.getFilterData();
		filter.maskBits = 0;
		fixture.setFilterData(filter);
		body.setLinearVelocity(RAND.nextFloat() * 6 - 3, 2 + RAND.nextFloat() * 3);
		body.setUserData(DROPPED);
		return body;
	}

	/**
	 * A caught star disappears.
	 */
	@Override
	public void handleCollision(Body ball, Body body, Field field) {
		field.removeItem(body);
	}
}
