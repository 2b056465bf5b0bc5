package com.jalvivel.watergirl.fields;

import java.util.List;

import com.badlogic.gdx.physics.box2d.Body;
import com.jalvivel.watergirl.Field;
import com.jalvivel.watergirl.elements.FieldElement;

/**
 * The rules of the level that run every frame: a girl below 1 m is lost, items that fell out of
 * the field are removed, and while she is in play balloons and stars are launched above her, more
 * often as the difficulty rises.
 */
public class Field1Delegate implements Field.Delegate {
	// game milliseconds between two launches at difficulty 1; divided by the difficulty
	static final long BALLOON_INTERVAL = 5000;
	static final long STAR_INTERVAL = 1500;

	long nextBalloonTime = BALLOON_INTERVAL;
	long nextStarTime = STAR_INTERVAL;

	@Override
	public void tick(Field field, long msecs) {
		List<Body> balls = field.getBalls();
		for (int i = balls.size() - 1; i >= 0; i--) {
			if (balls.get(i).getPosition().y < 1.0f) {
				field.removeBall(balls.get(i));
			}
		}
		field.removeDeadItems();
		if (balls.isEmpty()) {
			return;
		}
		long now = field.getGameTime();
		int difficulty = field.getGameState().getDifficulty();
		if (now >= nextBalloonTime) {
			field.launchBalloon();
			nextBalloonTime = now + BALLOON_INTERVAL / difficulty;
		}
		if (now >= nextStarTime) {
			field.launchStarItem();
			nextStarTime = now + STAR_INTERVAL / difficulty;
		}
	}

	@Override
	public void processCollision(Field field, FieldElement element, Body body, Body collidedWith) {
	}

	@Override
	public void gameStarted(Field field) {
	}

	@Override
	public void gameEnded(Field field) {
	}

	@Override
	public void ballLost(Field field) {
	}

	@Override
	public void flipperActivated(Field field) {
	}
}
