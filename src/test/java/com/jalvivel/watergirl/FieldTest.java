package com.jalvivel.watergirl;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.physics.box2d.Body;
import com.jalvivel.watergirl.elements.StarElement;

/**
 * The rules of a round, run through Field as the game screen runs it: a new field with the girl,
 * items launched and placed in its world, and the field ticked frame by frame.
 */
public class FieldTest extends GdxTestCase {
	Field field;
	Body girl;

	@Before
	public void startRound() {
		field = new Field();
		field.resetForLevel();
		field.startGame();
		girl = field.launchBall();
		// she drops onto the rope; the first item comes at 1.5 s
		run(500);
	}

	void run(long msecs) {
		for (long t = 0; t < msecs; t += 16) {
			field.tick(16, GameScreen.TICK_ITERATIONS);
		}
	}

	/** The item launched last, moved to the given height above the body. */
	Body placeAbove(Body body, float height) {
		Body item = field.items.get(field.items.size() - 1);
		item.setTransform(body.getPosition().x, body.getPosition().y + height, 0);
		return item;
	}

	Body placeAbove(Body body) {
		return placeAbove(body, 1.5f);
	}

	void catchStar(int kind) {
		field.launchStarItem();
		placeAbove(girl).setUserData(kind);
	}

	int droppedStars() {
		int n = 0;
		for (Body item : field.items) {
			if (Integer.valueOf(StarElement.DROPPED).equals(item.getUserData())) n++;
		}
		return n;
	}

	@Test
	public void itemsAreLaunchedAboveTheGirlMoreOftenAsTheScoreRises() {
		run(2100);
		assertEquals(1, field.items.size());
		Body star = field.items.get(0);
		assertEquals(girl.getPosition().x, star.getPosition().x, 0.1f);
		assertTrue(star.getPosition().y > girl.getPosition().y + 3);

		startRound();
		field.addScore(10000);
		run(2100);
		assertEquals(3, field.items.size());
	}

	@Test
	public void coinsScoreAndTheFifthCoinLiftsTheRope() {
		float target = field.mouseJoint.getTarget().y;
		for (int i = 0; i < 4; i++) catchStar(StarElement.COIN);
		run(500);
		assertEquals(4, field.coin);
		assertEquals(400, field.getGameState().getScore());
		assertTrue(field.items.isEmpty());
		assertEquals(target, field.mouseJoint.getTarget().y, 0.01f);

		catchStar(StarElement.COIN);
		run(500);
		assertEquals(0, field.coin);
		assertEquals(500, field.getGameState().getScore());
		assertTrue(field.mouseJoint.getTarget().y > target + 0.1f);
	}

	@Test
	public void aBlueStarLiftsTheRopeAtOnce() {
		float target = field.mouseJoint.getTarget().y;
		catchStar(StarElement.BLUE);
		run(500);
		assertEquals(1000, field.getGameState().getScore());
		assertEquals(0, field.coin);
		assertTrue(field.mouseJoint.getTarget().y > target + 0.1f);
	}

	@Test
	public void aBalloonHitDropsTheCoinsAndIsSpentAndAnotherWithinTwoSecondsCostsNothing() {
		catchStar(StarElement.COIN);
		catchStar(StarElement.COIN);
		run(500);
		assertEquals(2, field.coin);
		field.launchBalloon();
		Body balloon = placeAbove(girl);
		run(400);
		assertEquals(0, field.coin);
		assertEquals(2, droppedStars());

		// the spent balloon lights no marker
		balloon.setTransform(field.markers.get(0).getPosition().x, field.markers.get(0).getPosition().y + 0.7f, 0);
		catchStar(StarElement.COIN);
		run(400);
		assertFalse(field.hitMarkers[0]);
		assertEquals(1, field.coin);
		field.launchBalloon();
		Body second = placeAbove(girl);
		run(400);
		assertFalse(field.bodyToFieldElement.containsKey(second));
		assertEquals(1, field.coin);

		// the dropped coins fall out of the field
		run(1500);
		assertEquals(0, droppedStars());
	}

	@Test
	public void balloonsLightTheMarkersAndTheGirlDarkensThem() {
		field.launchBalloon();
		placeAbove(field.markers.get(0));
		run(500);
		assertTrue(field.hitMarkers[0]);
		assertFalse(field.hitMarkers[1]);
		for (int i = 0; i < 60; i++) {
			field.processUserInput(-5);
			run(16);
		}
		assertFalse(field.hitMarkers[0]);
	}

	@Test
	public void bothMarkersLitDropTheRopeAndNothingAfterActsOnTheRivet() {
		field.launchBalloon();
		placeAbove(field.markers.get(0));
		field.launchBalloon();
		placeAbove(field.markers.get(1));
		run(500);
		assertTrue(field.hitMarkers[0] && field.hitMarkers[1]);
		// the first body made after the rivet is gone is the rivet's Body object again
		field.launchBalloon();
		Body balloon = placeAbove(field.markers.get(1));
		// a blue star caught while she falls with the rope
		field.launchStarItem();
		placeAbove(girl, 0).setUserData(StarElement.BLUE);
		run(100);
		assertEquals(1000, field.getGameState().getScore());
		assertTrue(balloon.isAwake());
		run(2000);
		assertTrue(field.rope[4].getPosition().y < 0);
		assertFalse(field.getGameState().isGameInProgress());
		assertEquals("Game Over", field.getGameMessage().text);
	}
}
