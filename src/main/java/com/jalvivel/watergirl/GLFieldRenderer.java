package com.jalvivel.watergirl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Draws shapes with a ShapeRenderer and textures with a shared SpriteBatch; Box2d metres become
 * pixels at 60 per metre.
 */
public class GLFieldRenderer implements IFieldRenderer {
	ShapeRenderer renderer;
	SpriteBatch batcher;
	Matrix4 transform = new Matrix4();
	static final int CIRCLE_VERTICES = 10;
	
	public GLFieldRenderer(SpriteBatch batch) {
		renderer = new ShapeRenderer(500);
		batcher = batch;
	}

	public void begin() {
		renderer.begin(ShapeRenderer.ShapeType.Line); //enable shape renderer
	}

	public void drawLine(float x1, float y1, float x2, float y2, int r, int g, int b) {

		// Converts 0 to 255 channels to the 0 to 1 range, so 128 becomes about 0.502; alpha is
		// always 1.
		float colorR = r/255.0f; 
		float colorG = g/255.0f;
		float colorB = b/255.0f;

		renderer.setColor (colorR, colorG, colorB, 1); //line color
		renderer.line(x1, y1, x2, y2); //begin drawing a line
	}

	public void fillCircle(float cx, float cy, float radius, int r, int g, int b) {
		
		float colorR = r/255.0f; 
		float colorG = g/255.0f;
		float colorB = b/255.0f;
		
		// Opens and closes its own filled pass, so each call is drawn at once.
		if (renderer.isDrawing()) renderer.end(); // draws the lines begun in begin()
		renderer.begin(ShapeRenderer.ShapeType.Filled);	//enable shape renderer
		renderer.setColor (colorR, colorG, colorB, 1); //circle color
		renderer.circle(cx, cy, radius, 20); //center x,y and radius and edge count
		renderer.end();
	}
	
	// this fills in a circle with a specified position of a Box2d object
	// requires a scale between the pixels and Box2d meters
	public void fillBox2dCircle(Body body, float radius, int r, int g, int b) {
		
		float scaledX, scaledY;
		Vector2 pos = body.getWorldCenter();

		if (renderer.isDrawing()) renderer.end(); // draws the lines begun in begin()
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		float colorR = r/255.0f; 
		float colorG = g/255.0f;
		float colorB = b/255.0f;
		renderer.setColor (colorR, colorG, colorB, 1); //circles color

		// Putting Debug circle in the position of the Box2d shape
		scaledX = pos.x * Field.PIXELS_PER_METER;
		scaledY = pos.y * Field.PIXELS_PER_METER;
		renderer.circle(scaledX, scaledY, radius, 20); //center x,y and radius and edge count
		renderer.end();
	}
	
	public void box2dBatch(Body body, TextureRegion textureRegion, float hWidth, float hHeight, int side) {
		box2dBatch(body, textureRegion, hWidth, hHeight, side, 0, 0);
	}
	
	public void box2dBatch(Body body, TextureRegion textureRegion, float hWidth, float hHeight, int side, float offsetX, float offsetY) {
		
		// Each draw call resets the batch to a 480 by 800 view with the origin at the bottom left.
		batcher.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800);
		batcher.enableBlending();
		batcher.begin();
		
		// Subtracting the half sizes centres the region on the body, so at x = 4 with hWidth 16 it
		// starts at 224 and rotates about its centre.
		Vector2 position = body.getPosition();
		float angle = body.getAngle();
		
	 //draw (TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) 
		batcher.draw(textureRegion, 
				(position.x * Field.PIXELS_PER_METER - hWidth) + offsetX, 
				(position.y * Field.PIXELS_PER_METER - hHeight) + offsetY, 
				hWidth,
				hHeight,
				hWidth * 2,
				hHeight * 2,
				1,
				1,
				angle * MathUtils.radiansToDegrees
				);

		batcher.end();
 		
	}

	public void box2dBatchAnim(long stateTime, Body body, Animation anim, float hWidth, float hHeight, int side) {
		box2dBatchAnim(stateTime, body, anim, hWidth, hHeight, side, 0, 0, 0);
	}
	
	public void box2dBatchAnim(long stateTime, Body body, Animation anim, float hWidth, float hHeight, int side, float offsetX, float offsetY) {
		box2dBatchAnim(stateTime, body, anim, hWidth, hHeight, side, offsetX, offsetY, 0);
	}
		
	public void box2dBatchAnim(long stateTime, Body body, Animation anim, float hWidth, float hHeight, int side, float offsetX, float offsetY, int looping) {
		
		batcher.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800);
		batcher.enableBlending();
		batcher.begin();
		
		Vector2 position = body.getPosition();
		float angle = body.getAngle();

		// A side of -1 makes the width negative and mirrors the frame, so at x = 4 with hWidth 16
		// it spans 224 to 256 either way.
		TextureRegion currentFrame = anim.getKeyFrame(stateTime, looping);
	 //draw (TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) 
		batcher.draw(currentFrame, 
				(position.x * Field.PIXELS_PER_METER) - (side * hWidth) + offsetX, 
				(position.y * Field.PIXELS_PER_METER - hHeight) + offsetY, 
				32, // cheat for width of frame?
				48, // cheat for height of frame?
				side*2*hWidth,
				2*hHeight,
				1,
				1,
				angle * MathUtils.radiansToDegrees
				);

		batcher.end();
 		
	}
		
	public void fillRectangle(float cx, float cy, float width, float height, int r, int g, int b) {
		if (renderer.isDrawing()) renderer.end(); // draws the lines begun in begin()
		renderer.begin(ShapeRenderer.ShapeType.Filled);	//enable shape renderer
		float colorR = r/255.0f; 
		float colorG = g/255.0f;
		float colorB = b/255.0f;
		renderer.setColor (colorR, colorG, colorB, 1); //rectangle color
		renderer.rect(cx, cy, width, height); //x, y, width and height
		renderer.end();
	}

	public void fillBox2dRectangle(Body body, float halfWidth, float halfHeight) {
		float scaledX = 0.0f, scaledY = 0.0f;
		float angle = 0.0f;
		Vector2 pos = body.getWorldCenter();
		angle = body.getAngle();
		scaledX = pos.x * Field.PIXELS_PER_METER;
		scaledY = pos.y * Field.PIXELS_PER_METER;
		
		// rotate the rectangle through the transform matrix
		transform.setToTranslation(scaledX, scaledY, 0);
		transform.rotate(0, 0, 1, (float) Math.toDegrees(angle));
		if (renderer.isDrawing()) renderer.end(); // draws the lines begun in begin()
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		renderer.setTransformMatrix(transform); // set to transform matrix from our rectangle
		renderer.setColor(0, 0, 0, 1);	//fill the rectangle with black
		renderer.rect(-halfWidth, -halfHeight, halfWidth * 2, 2*halfHeight);
		// Resets the transform so shapes drawn later are not moved or turned.
		transform.setToTranslation(0, 0, 0);	// reset matrix
		transform.rotate(0, 0, 0, 0);
		renderer.setTransformMatrix(transform);
		renderer.end();       	
	}
	
	public void frameCircle(float cx, float cy, float radius, int r, int g, int b) {
		if (renderer.isDrawing()) renderer.end(); // draws the lines begun in begin()
		renderer.begin(ShapeRenderer.ShapeType.Line);
		float colorR = r/255.0f; 
		float colorG = g/255.0f;
		float colorB = b/255.0f;
		renderer.setColor (colorR, colorG, colorB, 1); //line color
		renderer.circle(cx, cy, radius, 20); //begin drawing a circle
		renderer.end();
	}
	
	public void drawBall(long stateTime, Body ball) {
		batcher.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800);
		batcher.enableBlending();
		batcher.begin();

		//get a flying ball animation frame depending on state time (passage of time)
		TextureRegion currentFrame = Assets.ballAnim.getKeyFrame(stateTime, 0);
		//We want to reverse direction based on velocity (flying left or right direction?)
		float dir = ball.getLinearVelocity().x < 0 ? -1 : 1;
		
		if(dir < 0) {
			batcher.draw(currentFrame,
					ball.getPosition().x * Field.PIXELS_PER_METER + 27,
					ball.getPosition().y * Field.PIXELS_PER_METER - 30,
					(dir * 54),
					60);
		} else {
			batcher.draw(currentFrame,
					ball.getPosition().x * Field.PIXELS_PER_METER - 27,
					ball.getPosition().y * Field.PIXELS_PER_METER - 30,
					(dir * 54),
					60);
		}
		
		batcher.end();		
	}

    public void setProjectionMatrix(Matrix4 projectionMatrix) {
        renderer.setProjectionMatrix(projectionMatrix);
    }
    
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}
	
}
