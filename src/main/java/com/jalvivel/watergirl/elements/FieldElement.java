package com.jalvivel.watergirl.elements;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.jalvivel.watergirl.Field;

/**
 * A kind of item in the field. Field maps each item body to its element, so that a contact with
 * the body reaches the element.
 */
public abstract class FieldElement {
	// launched items appear at the top edge of the 800 pixel high screen
	static final float TOP = 800 / Field.PIXELS_PER_METER;
	static final Random RAND = new Random();

	String elementID;

	public FieldElement(String elementID) {
		this.elementID = elementID;
	}

	public String getElementID() {
		return elementID;
	}

	/**
	 * The bodies the element starts with: none, since its items are launched during play.
	 */
	public List<Body> getBodies() {
		return Collections.emptyList();
	}

	public boolean shouldCallTick() {
		return false;
	}

	public void tick(Field field) {
	}

	/**
	 * An item that falls from the top edge above the point.
	 */
	public Body addBody(World world, Vector2 point) {
		return addFreeBody(world, new Vector2(point.x, TOP));
	}

	/**
	 * An item set free at the point itself.
	 */
	public abstract Body addFreeBody(World world, Vector2 point);

	/**
	 * Called once when the girl touches an item of this element, after Field's own rules.
	 */
	public void handleCollision(Body ball, Body body, Field field) {
	}

	static Body createItem(World world, float x, float y, float radius) {
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(x, y);
		Body body = world.createBody(bd);
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		body.createFixture(shape, 1.0f);
		shape.dispose();
		return body;
	}
}
