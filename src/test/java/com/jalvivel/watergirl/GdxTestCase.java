package com.jalvivel.watergirl;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.Before;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

/**
 * Runs the game's code on the headless backend. GL is a mock whose shaders compile, the window is
 * 480 x 800, every music track is a mock, and touches and tilt come from a mocked input.
 */
public abstract class GdxTestCase {
	static HeadlessApplication application;

	@Before
	public void setUpGdx() {
		if (application == null) {
			application = new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> succeeded = invocation -> {
			invocation.getArgument(2, IntBuffer.class).put(0, 1);
			return null;
		};
		doAnswer(succeeded).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(succeeded).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newMusic(any())).thenAnswer(invocation -> mock(Music.class));
		Gdx.input = mock(Input.class);
	}

	/**
	 * A touch at (x, y) in the game's 480 x 800 coordinates, y up, seen by the next frame alone.
	 */
	static void touch(float x, float y) {
		when(Gdx.input.justTouched()).thenReturn(true, false);
		when(Gdx.input.getX()).thenReturn((int) x);
		when(Gdx.input.getY()).thenReturn((int) (800 - y));
	}
}
