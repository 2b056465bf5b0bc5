/*
 * Runs one level of a Box2D game. resetForLevel builds the world: a rope hanging from a
 * mouse-jointed rivet, two markers on the rope, a puppy swinging from a static pivot, and the
 * layout's elements. tick then advances it in sub-steps. As the field's contact listener,
 * beginContact only records which fixtures touched each ball or marker, in that body's user data.
 * After each step, processBallContacts and processMarkerContacts turn those records into coins,
 * score, lit markers, rope lifts and the win flag, then clear them. Game time drives a priority
 * queue of scheduled actions and the sprite timers used by drawBalls, and level-specific reactions
 * go through the Delegate.
 */
package com.jalvivel.watergirl;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.WindowedMean;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.jalvivel.watergirl.elements.Box2DFactory;
import com.jalvivel.watergirl.elements.FieldElement;
import com.jalvivel.watergirl.fields.Field1Delegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Random;

/**
 * resetForLevel must run before any other method, because it creates the world, lists and maps
 * that every other method reads; the constructor only clears gameWon.
 */
public class Field implements ContactListener {
	
	/**
	 * Used to place the markers: pixel x 15 becomes 0.25 m and 465 becomes 7.75 m.
	 */
	public static final float PIXELS_PER_METER = 60;
	
	World world;
	Body ground;
	/**
	 * Ten slots, but only indexes 0 to 8 are filled and drawn, one per rope link.
	 */
	Body[] rope = new Body[10];
	/**
	 * Pulls the rivet toward its target; liftUpRope moves that target.
	 */
	protected MouseJoint mouseJoint = null;
	Body rivet;
	Body puppyRivet;
	Body puppy;
	/**
	 * Reused by liftUpRope for each new mouse-joint target, so no vector is allocated per lift.
	 */
	Vector2 target = new Vector2();
	int level = 0;
	/**
	 * Lit state of the two markers, set to false in resetForLevel; a balloon contact lights a
	 * marker and a ball contact darkens it again. markerHitTime holds the game time each one was
	 * lit, for its flash.
	 */
	Boolean[] hitMarkers = new Boolean[2];
	long[] markerHitTime = new long[2];
	public Boolean gameWon;

	GameMessage gameMessage;

	PriorityQueue<ScheduledAction> scheduledActions;
	/**
	 * Game time in milliseconds, advanced only by tick and reset to zero on each level reset; it
	 * times scheduled actions and animations.
	 */
	long gameTime;
	/**
	 * Game times of the last balloon and star hits; balloonHitTime also limits balloon effects to
	 * one per 2000 ms.
	 */
	long balloonHitTime;
	long starHitTime;

	FieldLayout layout;
	
	FieldElement[] fieldElementsToTick;
	List<Body> layoutBodies;
	/**
	 * balls holds live ball bodies, and items the balloons and stars launched or dropped during
	 * play; both are pruned when a body falls below y = 1.
	 */
	List<Body> balls;
	List<Body> items;
	List<Body> ballsAtTargets;
	/**
	 * Regular stars collected since the last rope lift or balloon hit; reaching 5 lifts the rope
	 * and resets it, and a balloon hit drops this many stars.
	 */
	public int coin;
	 public int diffLevel;

	List<Body> markers;
	
	/**
	 * Maps a body to the element that owns it. A contacted body is removed once handled, so each
	 * element body reacts to contact at most once.
	 */
	Map<Body, FieldElement> bodyToFieldElement;
	/**
	 * Holds only elements with a non-null ID, looked up by names such as "balloon" and "star".
	 */
	Map<String, FieldElement> fieldElements;
	Map<String, List<FieldElement>> elementsByGroupID = new HashMap<String, List<FieldElement>>();
	
	Delegate delegate;
	
	public int windowSize=50 ;
	
	public WindowedMean accelYMean = new WindowedMean(windowSize);
	public WindowedMean accelXDistMean = new WindowedMean(windowSize);	
	Random RAND = new Random();
	
	GameState gameState = new GameState();
	
	public Field() {
		gameWon=false;
	}

	/**
	 * Starts the game-state counters only; the physics world comes from resetForLevel.
	 */
	public void startGame() {
		gameState.startNewGame();
	}
	
	/**
	 * Returns null for an unknown ID; launchBalloon and launchStarItem rely on "balloon" and
	 * "star" being present.
	 */
	public FieldElement getFieldElementByID(String elementID) {
		return fieldElements.get(elementID);
	}
	
	/**
	 * Splits msecs into iters equal physics steps, each with 10 velocity and 10 position
	 * iterations; msecs 16 with iters 2 gives dt = 16 / 1000 / 2 = 0.008 s. Contacts are turned
	 * into game effects right after each step. Element ticks, scheduled actions, messages and
	 * difficulty advance once per call, and the delegate is told last.
	 */
	void tick(long msecs, int iters) {
		float dt = msecs / 1000f / iters;
		for (int i = 0; i < iters; i++) {		
			clearBallContacts();
			world.step(dt, 10, 10);	
			processBallContacts();	
			processMarkerContacts();			
		}
		// gameTime moves only after all steps, so every hit in this call is stamped with the time
		// from the start of the call.
		gameTime += msecs;

		processElementTicks();
		processScheduledActions();
		processGameMessages();
		gameState.setDifficulty();
		
		getDelegate().tick(this, msecs);
			
	}

	void processElementTicks() {
		int size = fieldElementsToTick.length;
		for (int i = 0; i < size; i++) {
			fieldElementsToTick[i].tick(this);
		}
	}
	
	/**
	 * Runs every action whose time is at or before gameTime, earliest first, because the queue is
	 * ordered by ScheduledAction.compareTo. An action scheduled from inside run with interval 0 is
	 * due at once and runs in the same loop.
	 */
	void processScheduledActions() {
		while (true) {
			ScheduledAction nextAction = scheduledActions.peek();
			if (nextAction == null || gameTime < nextAction.actionTime) {
				break;
			} else {
				scheduledActions.poll();
				nextAction.action.run();
			}
		}
	}
	
	/**
	 * The delay counts in game time, so actions wait while tick is not called; at gameTime 2000,
	 * an interval of 1500 runs on the first tick that reaches 3500.
	 */
	public void scheduleAction(long interval, Runnable action) {
		ScheduledAction sa = new ScheduledAction();
		sa.actionTime = gameTime + interval;
		sa.action = action;
		scheduledActions.add(sa);
	}
	
	/**
	 * Rebuilds the level from scratch: a new World replaces the old one, level, coin and score are
	 * reset, and every list, map and timer is recreated. Bodies are built under gravity of -0.5,
	 * and the full -10 is set only after the layout has added its bodies.
	 */
	public void resetForLevel() {
		level = 1;
		coin = 0;
		gameState.setScore(0);
		Vector2 gravity = new Vector2(0.0f, -0.5f);
		boolean doSleep = true;
		world = new World(gravity, doSleep);
		world.setContactListener(this);
		BodyDef bd = new BodyDef(); // bd = body definition
		ground = world.createBody(bd);
		EdgeShape shape = new EdgeShape();
		// The ground edge spans x from -2/3 to 2/3 m at y 0; it anchors the mouse joint and is
		// handed to the ball factory.
		shape.set(new Vector2(-6f / 9f, 0.0f), new Vector2(6f / 9f, 0.0f));
		ground.createFixture(shape, 0.0f); // the ground has zero density
		shape.dispose();
		// begin rope
		// circle for the top of the rope
		
		CircleShape circle = new CircleShape();
    	// The rivet collides with nothing (mask 0), so it only carries joints; its radius and
    	// density give it the mass that scales the mouse joint's force.
    	circle.setRadius(1.0f);
    	
    	FixtureDef circleShapeDef = new FixtureDef();
    	circleShapeDef.shape = circle;
    	circleShapeDef.density = 1.0f;    	
    	
    	circleShapeDef.filter.groupIndex = -1; // don't collide with other
        // ragdolls
        circleShapeDef.filter.categoryBits = 1 << 7;
        circleShapeDef.filter.maskBits = 0; // no collisions
        
	 	// the top of the rope itself
	 	BodyDef circleBodyDef = new BodyDef();
	 	circleBodyDef.type = BodyDef.BodyType.DynamicBody;	    
	    circleBodyDef.position.set(4.0f, 10.666667f);
    	rivet = world.createBody(circleBodyDef);
    	rivet.createFixture(circleShapeDef);
    	rivet.setFixedRotation(true);
    	circle.dispose();

		// mouse joint used to lift up the puppy
		MouseJointDef def = new MouseJointDef();
		def.bodyA = ground; 
		def.bodyB = rivet;
		def.collideConnected = true;
		def.target.set(rivet.getPosition().x, rivet.getPosition().y); //where to move to
		// The force cap is 1000 times the rivet's mass, so the pull stays proportional if its size
		// or density changes.
		def.maxForce = 1000.0f * rivet.getMass();
		mouseJoint = (MouseJoint) world.createJoint(def);
	    
	    // joints between the rope links
	    // e_count is the rope length	     
	    int e_count = 9;	
		PolygonShape linkShape = new PolygonShape();
		linkShape.setAsBox(0.5f, 0.125f);
				
		FixtureDef fd = new FixtureDef();
		fd.shape = linkShape;		
		// density is related to mass, higher density = higher mass
		fd.density = 20.0f;
		fd.friction = 0.2f;
		fd.filter.groupIndex = -1; // don't collide with other ragdolls		
		fd.filter.categoryBits = 1 << 4; 
		// Category 16 with mask 1: links only meet fixtures whose category has bit 1, Box2D's
		// default category, and never each other or the rivet, because of the shared negative
		// group.
		fd.filter.maskBits = 1;
		
		RevoluteJointDef jd = new RevoluteJointDef();
		Body prevBody = rivet;

		// The first link is jointed to the rivet and each later link to the one before it.
		for (int i = 0; i < e_count; i++) {
			BodyDef linkBodyDef = new BodyDef();
			linkBodyDef.type = BodyDef.BodyType.DynamicBody;			
			// Link i is a 1 m by 0.25 m box centred at x = i, y = 1.4, so its left end at x = i -
			// 0.5 is the anchor to the previous body.
			linkBodyDef.position.set(1.0f * i, 1.4f);
			rope[i] = world.createBody(linkBodyDef);
			rope[i].createFixture(fd);
			// anchor point in world coordinates linking this link to the previous body
			Vector2 anchor = new Vector2(-0.5f + 1.0f * i, 1.4f);			
			jd.initialize(prevBody, rope[i], anchor);
            
            world.createJoint(jd);
            
            prevBody = rope[i];
		}
		// linking the last element of the rope with the rivet		
		Vector2 anchor = new Vector2(-0.5f + 1.0f * e_count, 1.4f);		
		// Joining the right end of link 8, at x = 8.5, back to the rivet makes a loop with the
		// rivet at both ends.
		jd.initialize(prevBody, rivet, anchor);
	    world.createJoint(jd);
		
	    linkShape.dispose();
        // end rope
	    
	    float xPosition;
	    // creating the markers
	    markers = new ArrayList<Body>();
	 	CircleShape markerCircle = new CircleShape();	 			   
        markerCircle.setRadius(0.26666668f);
        
        FixtureDef markerFixtureDef = new FixtureDef();
	    markerFixtureDef.shape = markerCircle;
	    markerFixtureDef.density = 0.0f;
	    // Markers keep the default mask, so whether they meet another body depends on that body's
	    // filter; the links' mask of 1 excludes them.
	    markerFixtureDef.filter.categoryBits = 1 << 6;
	  		
        for (int i=0; i<2; i++) {
		    // the first marker goes on rope link 0 and the second on rope link 8
	    	BodyDef markerBodyDef = new BodyDef();
	    	markerBodyDef.type = BodyDef.BodyType.DynamicBody;	 	    
		    // i = 0 gives (0 + 15) / 60 = 0.25 m and i = 1 gives 465 / 60 = 7.75 m.
		    xPosition = (i * 450 + 15) / PIXELS_PER_METER;
		    
		    markerBodyDef.position.set(xPosition, 2.15f);
	    	Body marker = world.createBody(markerBodyDef);
	    	marker.createFixture(markerFixtureDef);
	    	marker.setFixedRotation(true);
	    
		    RevoluteJointDef markerJointDef = new RevoluteJointDef();
		    // Pinned at the centre of link 0 or link 8, each marker may turn only ±1 radian
		    // relative to its link.
		    markerJointDef.initialize(rope[i * 8], marker, rope[i * 8].getWorldCenter());
		    
		    markerJointDef.lowerAngle = -1;
		    markerJointDef.upperAngle = +1;
		    markerJointDef.enableLimit = true;
		    markerJointDef.collideConnected = true;
		    world.createJoint(markerJointDef);	 
		    markers.add(marker);
		    hitMarkers[i] = false;		    
	   }   
	   markerCircle.dispose();
	   // marker added
	    
	    // puppy begins
	    // static circle the puppy hangs from
		CircleShape puppyRivetCircle = new CircleShape();
	 	puppyRivetCircle.setRadius(1.0f);	 		 	
	 	FixtureDef puppyRivetFixtureDef = new FixtureDef();
	 	puppyRivetFixtureDef.shape = puppyRivetCircle;
	 	puppyRivetFixtureDef.density = 1.0f;	 	
	 	BodyDef puppyRivetBodyDef = new BodyDef();
	    puppyRivetBodyDef.type = BodyDef.BodyType.StaticBody;
	    puppyRivetBodyDef.position.set(4.0f, 12.666667f);
    	puppyRivet = world.createBody(puppyRivetBodyDef);
    	puppyRivet.createFixture(puppyRivetFixtureDef);
    	puppyRivetCircle.dispose();
    	
	    // circle for the puppy
	    CircleShape puppyCircle = new CircleShape();	 	
	 	puppyCircle.setRadius(0.8f);	 		 	
	 	FixtureDef puppyFixtureDef = new FixtureDef();
	 	puppyFixtureDef.shape = puppyCircle;
	 	puppyFixtureDef.density = 0.2f; 
	 	BodyDef puppyBodyDef = new BodyDef();
	 	puppyBodyDef.type = BodyDef.BodyType.DynamicBody;
	    // The puppy starts 2 m below its pivot at (4, 12.67) and gets a leftward impulse of 1, so
	    // it swings at once, within the 15 degree limit.
	    puppyBodyDef.position.set(4.0f, 10.666667f);
    	puppy = world.createBody(puppyBodyDef);
    	puppy.createFixture(puppyFixtureDef);
    	puppy.applyLinearImpulse(new Vector2(-1, 0.0f), puppy.getWorldCenter(), true);
    	RevoluteJointDef puppyJointDef = new RevoluteJointDef();
	    puppyJointDef.initialize(puppyRivet, puppy, puppyRivet.getWorldCenter());
	    // the puppy swings at most 15 degrees to either side
	    puppyJointDef.lowerAngle = -1f * (float)Math.toRadians(15);
	    puppyJointDef.upperAngle = +1f * (float)Math.toRadians(15);
	    puppyJointDef.enableLimit = true;
	    world.createJoint(puppyJointDef);	
	    puppyCircle.dispose();	
	    layout = FieldLayout.layoutForLevel(level, world);
	    
	    // bodies from elements are included in the layout
	    world.setGravity(new Vector2(0, -10.0f));
	    
	    balls = new ArrayList<Body>();
	    items = new ArrayList<Body>();
	    ballsAtTargets = new ArrayList<Body>();
	    scheduledActions = new PriorityQueue<ScheduledAction>();
	    gameTime = 0;
	    // These start values put the timers in the past. At gameTime 0 the balloon gap is 3000 ms,
	    // over the 2000 ms limit, so the normal sprite is drawn. The star gap is 600 ms, under
	    // 3000, so the star flash is drawn until gameTime 2400.
	    balloonHitTime = -3000;
	    starHitTime = -600;
	    
	    bodyToFieldElement = new HashMap<Body, FieldElement>();
        fieldElements = new HashMap<String, FieldElement>();
        List<FieldElement> tickElements = new ArrayList<FieldElement>();
        // Indexes each layout element by ID and maps each of its bodies back to it. Elements that
        // ask for ticks are cached in an array for processElementTicks.
        for (FieldElement element: layout.getFieldElements()) {
			if (element.getElementID() != null) {
        		fieldElements.put(element.getElementID(), element);
        	}
        	for (Body body: element.getBodies()) {
        		bodyToFieldElement.put(body, element); 
        	}
        	if (element.shouldCallTick()) {
        		tickElements.add(element);
        	}
        }
        fieldElementsToTick = tickElements.toArray(new FieldElement[0]);
        
        delegate = new Field1Delegate();
        
	}
	      
	public Body launchBall() {
		Body ball = Box2DFactory.createBall(world, ground);
		balls.add(ball);
		return ball;
	}
	
	/**
	 * Destroys the ball and, when it was the last one, runs the ball-lost sequence.
	 */
	public void removeBall(Body ball) {
		world.destroyBody(ball);
		balls.remove(ball);
		if (balls.size() == 0) {
			doBallLost();
		}
	}
	
	/**
	 * hasExtraBall is read before doNextBall. With an extra ball the message is "Shoot Again";
	 * otherwise it is "Ball n" while the game is still in progress. Either is shown 1500 ms of
	 * game time later, for 1500 ms. With no message the game ends at once, and the delegate hears
	 * ballLost in every case.
	 */
	public void doBallLost() {
		boolean hasExtraBall = gameState.getExtraBalls() > 0;
		gameState.doNextBall();
		String msg = null;
		if (hasExtraBall) {
			msg = "Shoot Again";
		} else if (gameState.isGameInProgress()) {
			msg = "Ball " + gameState.getBallNumber();
		}
    	if (msg != null) {
    		final String msg2 = msg;
			scheduleAction(1500, new Runnable() {
				
				@Override
				public void run() {
			        showGameMessage(msg2, 1500);
				}
			});
    	} else {
			endGame();
		}
		
		getDelegate().ballLost(this);
	}
	/**
	 * True for the first 500 ms of game time even with no ball, then only while a ball exists.
	 */
	public boolean hasActiveElements() {
		return gameTime < 500 || getBalls().size() > 0;
	}
	
	/**
	 * A reused scratch list: dead balls are collected first and removed after the scan, since
	 * removing inside the indexed loop would shift the remaining balls and skip one.
	 */
	ArrayList<Body> deadBalls = new ArrayList<Body>();
	
	/**
	 * Drops balls below y = 1 without starting the ball-lost sequence.
	 */
	public void removeDeadBalls() {
		int len = balls.size();
		deadBalls.clear();
		for (int i = 0; i < len; i++) {
			Body ball = balls.get(i);
			if (ball.getPosition().y < 1.0f) {
				world.destroyBody(ball);
				deadBalls.add(ball);
			}
		}
		len = deadBalls.size();
		for (int i = 0; i < len; i++) {
			balls.remove(deadBalls.get(i));
		}
	}
	
	long sideChangeTime = 0;
	int side = 1;
	
	/**
	 * Draws each ball's sprite and hit flashes, then the two markers, the nine rope links and the
	 * puppy with its ring. All timing comes from gameTime, so animations freeze when ticks stop.
	 */
	public void drawBalls(IFieldRenderer renderer) {
	    int len = balls.size();
	    for (int i = 0; i < len; i++) {
	    	Body ball = balls.get(i);
	    	// Moving left draws the sprite with side -1; any other x velocity, zero included,
	    	// draws it with +1.
	    	side = ball.getLinearVelocity().x < 0 ? -1 : +1;
	    	// For 2000 ms after a balloon hit, the ball uses the flash animation plus hit overlays
	    	// whose frames count from the hit time.
	    	if (gameTime - balloonHitTime > 2000) {
	    		
	    		renderer.box2dBatchAnim(gameTime, ball, Assets.girlAnim, 32, 48,
	    				side);
	    	} else {
	    		renderer.box2dBatchAnim(gameTime, ball, Assets.girlAnimFlash, 32, 48,
	    				side);
	    		
	    		renderer.box2dBatchAnim(gameTime - balloonHitTime, ball, Assets.hitAnimFlash, 32, 32, 
	    				1, 0, 48, 1);
	    		
	    		renderer.box2dBatchAnim(gameTime - balloonHitTime, ball, Assets.girlHitAnim, 32, 48,
	    				1, 0, 0, 1);
	    		
	    	}
	    	// The star flash lasts 3000 ms. The marker flashes below use the same window, but
	    	// because they sit inside this ball loop they show only while a ball exists and are
	    	// drawn once per ball.
	    	if (gameTime - starHitTime < 3000) {
	    		renderer.box2dBatchAnim(gameTime - starHitTime, ball, Assets.starAnimFlash, 32, 32,
	    				1, 0, 48, 1);
	    	}
	    	// following for markers
	    	if (gameTime - markerHitTime[0] < 3000 && hitMarkers[0]) {
	    		renderer.box2dBatchAnim(gameTime - markerHitTime[0], markers.get(0), Assets.hitAnimFlash, 32, 32, 
	    				1, 0, 0, 1);
	    	}
	    	if (gameTime - markerHitTime[1] < 3000 && hitMarkers[1]) {
	    		renderer.box2dBatchAnim(gameTime - markerHitTime[1], markers.get(1), Assets.hitAnimFlash, 32, 32, 
	    				1, 0, 0, 1);
	    	}
	    	
	    } // for loop for balls
	  
	    // Lit markers use a 16 by 16 hit image with Y shift -32, and dark ones a 16 by 32 image
	    // with Y shift -16; the first marker passes -1 as its side and the second 1.
	    if (hitMarkers[0]) {	    
	    	renderer.box2dBatch(markers.get(0), Assets.hitMarkerRegion, 16, 16, -1
	    			, 0, -32 /*Marker Y shift*/);
	    }
	    else {
	    	renderer.box2dBatch(markers.get(0), Assets.markerRegion, 16, 32, -1,
	    			0, -16 /*Marker Y shift*/);
	    }
	    if (hitMarkers[1]) {
	        renderer.box2dBatch(markers.get(1), Assets.hitMarkerRegion, 16, 16, 1,
	        		0, -32 /*Marker Y shift*/);
	    		}
	    
	    else {
	    	renderer.box2dBatch(markers.get(1), Assets.markerRegion, 16, 32, 1,
	        		0, -16 /*Marker Y shift*/);
	    	    }
	    
	    // Only the nine filled link slots are drawn.
	    for (int i = 0; i < 9; i++) {
	    	renderer.box2dBatch(rope[i], Assets.ropeRegion, 30, 7.5f, 1);
		}	     
	   
		renderer.box2dBatch(puppy, Assets.ringRegion, 48, 64, 1,
				0, 16 /*Puppy Y shift*/);
		
		renderer.box2dBatchAnim(gameTime, puppy, Assets.puppyAnim, 24, 24, 1,
				0, /*Puppy Y shift*/ -24);
	}
	
	
	/**
	 * Outlines the first vertexCount vertices, drawing a line from each to the next and then one
	 * from the last back to the first; with vertexCount 0 both ends stay at the origin. It makes a
	 * new ShapeRenderer on each call and sets only its colour.
	 */
	private void drawSolidPolygon(Vector2[] vertices, int vertexCount, Color color) {		
	    Vector2 first = new Vector2();
	    Vector2 lastVertex = new Vector2();

	    ShapeRenderer renderer = new ShapeRenderer();
	    renderer.setColor(color.r, color.g, color.b, color.a);
	    for (int i = 0; i < vertexCount; i++) {
	    	Vector2 v = vertices[i];
	        if (i == 0) {
	            lastVertex.set(v);
	            first.set(v);
	        } else {
	        	renderer.line(lastVertex.x, lastVertex.y, v.x, v.y);
	        	lastVertex.set(v);
	        }
	    }
	    renderer.line(first.x, first.y, lastVertex.x, lastVertex.y);
	}
    
    /**
     * Adds a body to the "balloon" element at the first ball's centre, so at least one ball must
     * exist. Registering it in bodyToFieldElement lets contact handling find it, and items lets
     * removeDeadItems prune it.
     */
    public void launchBalloon() {
    	FieldElement element = getFieldElementByID("balloon"); 
    	Body body = element.addBody(world, balls.get(0).getWorldCenter());
    	bodyToFieldElement.put(body, element);
    	items.add(body);
    }
    
    /**
     * Works like launchBalloon, but with the "star" element.
     */
    public void launchStarItem() {
    	FieldElement element = getFieldElementByID("star"); 
    	Body body = element.addBody(world, balls.get(0).getWorldCenter());
    	bodyToFieldElement.put(body, element);
    	items.add(body);
    }
    
    /**
     * Unlike removeBall, this has no follow-up when the list empties.
     */
    public void removeItem(Body item) {
		world.destroyBody(item);
		items.remove(item);
	}
    /**
     * Uses the same two-pass removal and the same y < 1 cutoff as removeDeadBalls.
     */
    ArrayList<Body> deadItems = new ArrayList<Body>();
    public void removeDeadItems() {
		int len = items.size();
		deadItems.clear();
		for (int i = 0; i < len; i++) {
			Body item = items.get(i);
			if (item.getPosition().y < 1.0f) {
				world.destroyBody(item);
				deadItems.add(item);
			}
		}
		len = deadItems.size();
		for (int i = 0; i < len; i++) {
			items.remove(deadItems.get(i));
		}
	}
    
    /**
     * Disposes the world and with it every body and joint, so the field must be reset before
     * further use.
     */
    public void removeGameOver() {
 	   world.dispose();
    }
    
    /**
     * Destroys all balls, stops the game, shows "Game Over" for 2500 ms and then tells the
     * delegate.
     */
    public void endGame() {
    	int len = balls.size();
    	for (int i = 0; i < len; i++) {
			Body ball = balls.get(i);
			world.destroyBody(ball);    		
		}
    	balls.clear();
    	
	    getGameState().setGameInProgress(false);
	    showGameMessage("Game Over", 2500);
	    getDelegate().gameEnded(this);
	    
    }
	

    /**
     * Tilts gravity with the roll while keeping its size at the layout gravity g. With angle =
     * roll - π/2, roll 0 gives gx ≈ 0 and gy = -g, straight down; roll π/2 gives gx = g and gy =
     * 0. Azimuth and pitch are not read.
     */
    public void receivedOrientationValues(float azimuth, float pitch, float roll) {
    	double angle = roll - Math.PI / 2;
    	float gravity = layout.getGravity();
    	float gx = (float) (gravity * Math.cos(angle));
    	// always negative (like z-axis)
    	float gy = -Math.abs((float) (gravity * Math.sin(angle)));
    	world.setGravity(new Vector2(gx, gy));
    }

    public void processKeyDown() {
        
    }
    
    public void processKeyUp() {
        
    }

    /**
     * Emptied before every physics step; the per-ball fixture lists themselves live in each ball's
     * user data.
     */
    Map<Body, List<Fixture>> ballContacts = new HashMap<Body, List<Fixture>>();
    
    void clearBallContacts() {
    	ballContacts.clear();
    }

    
    /**
     * For each ball, walks the fixtures beginContact stored in its user data and clears that list
     * afterwards, so each contact is handled once.
     */
    void processBallContacts() {
    	int len = balls.size();
    	for (int i = 0; i < len; i++) {
    		Body ball = balls.get(i);	
    		if (ball.getUserData() == null) continue;
    		
    		@SuppressWarnings("unchecked")
			List<Fixture> fixtures = (List<Fixture>) ball.getUserData();
    		
    		int len2 = fixtures.size();
    		for (int j = 0; j < len2; j++) {
    			Fixture f = fixtures.get(j);
    			
    			// Bodies owned by an element go through its handleCollision and are then dropped
    			// from the map, so later contacts with them are ignored. Other bodies are checked
    			// against the markers and the puppy.
    			FieldElement element = bodyToFieldElement.get(f.getBody());
    			
    			if (element != null) {
    				//for the balloon hits girl
    				if (element.getClass().toString().endsWith("BalloonElement") && gameTime - balloonHitTime > 2000) {
    					// drop stars	    					
    					for (int l = 0; l < coin; l++) {			    					
	    					// A balloon hit turns every collected coin into a free star at the
	    					// ball's position (coin 3 drops 3 stars), then empties coin. A balloon
	    					// touched within 2000 ms of the last hit skips this but still reaches
	    					// handleCollision.
	    					FieldElement elem = getFieldElementByID("star");
	    					Body body = elem.addFreeBody(world, ball.getWorldCenter());
	    					bodyToFieldElement.put(body, elem);			    					
	    					items.add(body);

	    				}
    					coin = 0;
    					balloonHitTime = gameTime;
    				} else if (element.getClass().toString().endsWith("StarElement")) {
	    				 // A star body's user data must be an Integer giving its kind. Kind 0 adds
	    				 // a coin and 100 points, and the fifth coin lifts the rope and restarts
	    				 // the count. Kind 1 lifts the rope at once for 1000 points. Any other
	    				 // value only updates starHitTime.
	    				 switch ((Integer) f.getBody().getUserData()) {
			    		    case 0:
			    		    	++coin;
			    				if (coin == 5) {
			    					liftUpRope();				    					
			    					coin = 0;
			    				}gameState.addScore(100);				    				
			    		    	break;
			    		    case 1:
			    		    	liftUpRope();					    				
			    		    	gameState.addScore(1000);				    					
			    		    	break;
			    		    default:
			    		    	break;
    					}starHitTime = gameTime;
    				}element.handleCollision(ball, f.getBody(), this);		    				
    				bodyToFieldElement.remove(f.getBody());    				    				
    			} 
    			else if (f.getBody() != null) {
    				// check whether the ball touched one of the markers or the puppy
    				for (int k = 0; k < 2; k++) {		    		
    					// A ball touching a marker darkens it, undoing a balloon's hit; touching
    					// the puppy sets gameWon. The puppy test sits inside the two-pass marker
    					// loop, so it runs twice with the same result.
    					if (f.getBody().equals(markers.get(k))) {
	    					hitMarkers[k] = false;
	    				}
    					if (f.getBody().equals(puppy)){
    						gameWon=true;
    					} 					
    				}			    						
    			}
    		}
    		fixtures.clear();	    	
    		
    	}
    }
    
    
    /**
     * Sets the first ball's horizontal velocity straight to accelX and keeps its vertical
     * velocity; at least one ball must exist.
     */
    void processUserInput(float accelX)
    {
    	float vY = balls.get(0).getLinearVelocity().y;
    	balls.get(0).setLinearVelocity(accelX, vY);
    }
    
 	// marker and balloon collisions 	    
     void processMarkerContacts() {
     	int len = markers.size();
     	for (int i = 0; i < len; i++) {
     		Body marker = markers.get(i);   		
     		if (marker.getUserData() == null) continue;
     				
     		@SuppressWarnings("unchecked")
     		List<Fixture> fixtures = (List<Fixture>) marker.getUserData();	    		
     		int len2 = fixtures.size();
     		for (int j = 0; j < len2; j++) {
     			Fixture f = fixtures.get(j);	     				     			
     			FieldElement element = bodyToFieldElement.get(f.getBody());     				
     			if (element != null && element.getClass().toString().endsWith("BalloonElement")) {	     					
     				bodyToFieldElement.remove(f.getBody());     					
     				if (hitMarkers[i] == false) { // false = dark markers	
     					markerHitTime[i] = gameTime;
     					hitMarkers[i] = true;     	    			 
     				}
     				// check if all markers have been hit
     				if (rivet != null && checkHitAllMarkers()) {
     					// Once both markers are lit the rivet is destroyed. Box2D then also
     					// destroys every joint attached to it, the mouse joint and the rope's end
     					// joints among them. The next body created reuses the Body object, so
     					// the field lets go of it.
     					world.destroyBody(rivet);
     					rivet = null;
     				}	     						     				
     			}		    				     								
     		}
     		fixtures.clear();
     	}
     }
     
     /**
      * True only when both markers are lit; the loop stops at the first dark one.
      */
     boolean checkHitAllMarkers() {
         boolean b = true;
         for (int k = 0; k < 2; k++) {
         	if(hitMarkers[k] == false) {
             	b = false;
                 break;
             }
         }
         return b;
     }
   
    
    /**
     * Box2D calls this during world.step, when the world cannot be changed, so it only records.
     * For a ball contact, the other fixture goes on the ball's list; for a marker contact with
     * anything but a ball, it goes on the marker's list. Lists are created lazily in user data,
     * and if both bodies are balls, only the ball on fixture B gets the entry.
     */
    @Override
    public void beginContact(Contact contact) {
    	Body ball= null;
    	Body marker = null;
    	Fixture fixture = null;
    	if (balls.contains(contact.getFixtureA().getBody())) {
    		ball = contact.getFixtureA().getBody();
    		fixture = contact.getFixtureB();
    	}
    	if (balls.contains(contact.getFixtureB().getBody())) {
    		ball = contact.getFixtureB().getBody();
    		fixture = contact.getFixtureA();
    	}
    	if (ball != null) {
    		@SuppressWarnings("unchecked")
    		List<Fixture> fixtures = (List<Fixture>) ball.getUserData();
    		if (fixtures == null) {
    			fixtures = new ArrayList<Fixture>();
    			ball.setUserData(fixtures);
    		}
    		fixtures.add(fixture);
    	}
    	// marker contacts with anything other than a ball
    	if (markers.contains(contact.getFixtureA().getBody()) && !balls.contains
    			(contact.getFixtureB().getBody())) {
    		marker = contact.getFixtureA().getBody();
    		fixture = contact.getFixtureB();
    	}
    	if (markers.contains(contact.getFixtureB().getBody()) && !balls.contains
    			(contact.getFixtureA().getBody())) {
    		marker = contact.getFixtureB().getBody();
    		fixture = contact.getFixtureA();
    	}
    	if (marker != null) {
    		@SuppressWarnings("unchecked")
    		List<Fixture> fixtures = (List<Fixture>) marker.getUserData();
    		if (fixtures == null) {
    			fixtures = new ArrayList<Fixture>();
    			marker.setUserData(fixtures);
    		}
    		fixtures.add(fixture);
    	}
    }
    
    @Override
    public void endContact(Contact contact) {
    }
    
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        
    }
    
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
        
    }
	
    /**
     * Sets the mouse joint's target 0.5 m above the rivet's current position, so the joint pulls
     * the rivet and its rope loop upward. Each call measures from wherever the rivet is then. It
     * runs on the fifth regular star and on every kind-1 star.
     */
    public void liftUpRope() {
        // once the rivet is gone the rope has fallen and there is nothing to lift
        if (rivet == null) return;
        rivet.setAwake(true);
        mouseJoint.setTarget(target.set(rivet.getPosition().x,
                rivet.getPosition().y + 0.5f));
        rivet.setAwake(false);
    }

    
    /**
     * Replaces any current message. Its timing uses wall-clock milliseconds rather than gameTime,
     * so a message expires even while ticks are paused.
     */
    public void showGameMessage(String text, long duration) {
    	gameMessage = new GameMessage();
    	gameMessage.text = text;
    	gameMessage.duration = duration;
    	gameMessage.creationTime = System.currentTimeMillis();
    }
    
    /**
     * Drops the message once more than its duration in milliseconds has passed, so the field holds
     * at most one at a time.
     */
    void processGameMessages() {
    	if (gameMessage != null) {
    		if (System.currentTimeMillis() - gameMessage.creationTime > gameMessage.duration) {
    			gameMessage = null;
    		}
    	}
    }

    public void addScore(long s) {
    	gameState.addScore(s);
    }
    
    public float getWidth() {
    	return layout.getWidth();
    }
    
    public float getHeight() {
    	return layout.getHeight();
    }
    
    public List<Body> getLayoutBodies() {
    	return layoutBodies;
    }
    
    public List<Body> getBalls() {
    	return balls;
    }

    public List<FieldElement> getFieldElements() {
    	return layout.getFieldElements();
    }
    
    public GameMessage getGameMessage() {
    	return gameMessage;
    }
    
    public GameState getGameState() {
    	return gameState;
    }
    
    public long getGameTime() {
    	return gameTime;
    }

    public float getTargetTimeRatio() {
    	return layout.getTargetTimeRatio();
    }
    
    public World getBox2DWorld() {
    	return world;
    }

	public Delegate getDelegate() {
		return delegate;
	}

	/**
	 * Callbacks to level-specific code. This class calls tick after each field tick, ballLost
	 * after a lost ball, and gameEnded from endGame.
	 */
	public static interface Delegate {
		public abstract void processCollision(Field field,
				FieldElement element, Body body, Body collidedWith);

		public void tick(Field field, long msecs);

		public void gameStarted(Field field);

		public void gameEnded(Field field);

		public void ballLost(Field field);
		
		public void flipperActivated(Field field);

	}
	
	/**
	 * Orders actions by due game time for the priority queue; actions due at the same time run in
	 * no set order. actionTime is a boxed Long and must be set before the action is queued, since
	 * compareTo unboxes it.
	 */
	static class ScheduledAction implements Comparable<ScheduledAction> {
		Long actionTime;
		Runnable action;

		@Override
		public int compareTo(ScheduledAction another) {
			return actionTime.compareTo(another.actionTime);
		}
	}
}
