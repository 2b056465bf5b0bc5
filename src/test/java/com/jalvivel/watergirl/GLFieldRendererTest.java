/*
 * Drives GLFieldRenderer against a mocked batch and the mocked GL of GdxTestCase, checking a line
 * draw and where the ball lands.
 */
package com.jalvivel.watergirl;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * The renderer's own drawing: lines and shapes through its ShapeRenderer, the ball through the batch.
 */
public class GLFieldRendererTest extends GdxTestCase {

	@Test
	public void linesAreDrawnBeforeAShapeAndTheBallAtItsBody() {
		SpriteBatch batch = mock(SpriteBatch.class);
		// A mock returns null by default, so a real matrix is handed back for the renderer's
		// projection.
		when(batch.getProjectionMatrix()).thenReturn(new Matrix4());
		GLFieldRenderer renderer = new GLFieldRenderer(batch);

		renderer.begin();
		renderer.drawLine(0, 0, 480, 800, 255, 0, 0);
		renderer.fillCircle(240, 400, 10, 0, 255, 0);
		// Only the line is checked: it reaches glDrawArrays as two vertices once the circle
		// follows it.
		verify(Gdx.gl).glDrawArrays(GL20.GL_LINES, 0, 2);

		Assets.ballAnim = new Animation(100, new TextureRegion());
		World world = new World(new Vector2(0, -10), true);
		BodyDef def = new BodyDef();
		def.position.set(4, 5);
		Body ball = world.createBody(def);
		renderer.drawBall(0, ball);
		// The expected corner and size are what the renderer computes for a body at (4, 5) m.
		verify(batch).draw(any(TextureRegion.class), eq(213f), eq(270f), eq(54f), eq(60f));
		world.dispose();
	}
}
