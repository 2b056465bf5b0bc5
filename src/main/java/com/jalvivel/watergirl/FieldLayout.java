package com.jalvivel.watergirl;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.physics.box2d.World;
import com.jalvivel.watergirl.elements.BalloonElement;
import com.jalvivel.watergirl.elements.FieldElement;
import com.jalvivel.watergirl.elements.StarElement;

/**
 * The size, gravity and elements of a level. There is one level: the screen of 480 x 800 pixels,
 * with a balloon element and a star element whose items are launched during play.
 */
public class FieldLayout {
	List<FieldElement> fieldElements = new ArrayList<FieldElement>();
	float width = 480 / Field.PIXELS_PER_METER;
	float height = 800 / Field.PIXELS_PER_METER;
	float gravity = 10.0f;
	float targetTimeRatio = 1.0f;

	public static FieldLayout layoutForLevel(int level, World world) {
		FieldLayout layout = new FieldLayout();
		layout.fieldElements.add(new BalloonElement("balloon"));
		layout.fieldElements.add(new StarElement("star"));
		return layout;
	}

	public List<FieldElement> getFieldElements() {
		return fieldElements;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getGravity() {
		return gravity;
	}

	public float getTargetTimeRatio() {
		return targetTimeRatio;
	}
}
