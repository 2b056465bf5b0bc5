/*
 * Loads every image, animation, font and music track the game draws or plays into public static
 * fields, which other code then reads directly. load() must run once before any field is used,
 * because until then each is null except the five-slot balloon array, whose slots are also null.
 * Most regions are cut by pixel rectangles from four sheets, so changing a sheet's layout means
 * changing those coordinates. The two sound helpers check Settings.soundEnabled on each call.
 */
package com.jalvivel.watergirl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvivel.watergirl.util.LanguagesManager;

public class Assets {
	
	public static Texture background;
	public static Texture girl;
	public static TextureRegion ball;
	public static Texture main;
	public static Texture over;
	public static Texture win;
	public static Texture items;
	public static Texture ready;
	public static Texture drawable;
	public static Animation ballAnim;
	public static Animation puppyAnim;
	public static Animation starAnim;
	public static Animation star2Anim;
	public static Animation star3Anim;
	public static Animation girlAnim;
	public static Animation girlHitAnim;
	public static Animation girlAnimFlash;
	public static Animation hitAnimFlash;
	public static Animation singAnimFlash;
	public static Animation starAnimFlash;
	public static TextureRegion mainMenu;
	public static TextureRegion mainTitle;
	public static TextureRegion backgroundRegion;
	public static TextureRegion girlRegion;
	public static TextureRegion readyRegion;
	public static TextureRegion soundOn;
	public static TextureRegion soundOff;
	public static TextureRegion pause;
	public static TextureRegion pauseMenu;
	public static TextureRegion gameOverScreen;
	public static TextureRegion gameWinScreen;
	public static TextureRegion markerRegion;
	public static TextureRegion hitMarkerRegion;
	public static TextureRegion ropeRegion;
	/**
	 * Sized to match the loop bound in load(); slots stay null until it runs.
	 */
	public static TextureRegion[] balloon = new TextureRegion[5];
	public static TextureRegion star;
	public static TextureRegion starBlue;
	public static TextureRegion ringRegion;
	public static TextureRegion emptyStar;
	public static TextureRegion collectedStar;
	public static TextureRegion puppyRegion;
	public static TextureRegion newBestTxt;
	public static TextureRegion previousBestTxt;
	public static BitmapFont font;
	public static Music music;
	public static Music gameOverMusic;
	public static Music gameCompleteMusic;
	 
	/**
	 * Gdx.files.internal resolves the path against the game's packaged assets, and each call
	 * builds a new Texture object.
	 */
	public static Texture loadTexture(String fileName) {
		return new Texture(Gdx.files.internal(fileName));
	}
	
 	public static void load() {
 		
 		// The drawable sheet's path comes from the language table under the key "Drawable", so the
 		// sheet can change with the language, but every region cut from it below assumes the same
 		// layout.
 		LanguagesManager lang = LanguagesManager.getInstance();

 		// textures
 		main = loadTexture("data/main-plain.png");
		background = loadTexture("data/background-512.png");
		girl = loadTexture("data/water-girl-512.png");
		over = loadTexture("data/game-over-512.png");
		win = loadTexture("data/game-win-512.png");
		drawable = loadTexture(lang.getString("Drawable"));
		
		// texture regions
		mainMenu = new TextureRegion(main, 0, 0, 480, 800);
		// The drawable sheet is stacked vertically: the title takes rows 0-199, the ready panel
		// starts at 200 and is 408 tall (ending at 608), and pauseMenu starts at 608 and is 150
		// tall (ending at 758).
		mainTitle = new TextureRegion(drawable, 0, 0, 480, 200);
		backgroundRegion = new TextureRegion(background, 0, 0, 480, 800);
		readyRegion = new TextureRegion(drawable, 0, 200, 480, 408);
		
		// animations
		
		girlAnim = new Animation(200,
				new TextureRegion(girl, 0, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 64, 96),
				new TextureRegion(girl, 64, 0, 64, 96),
				new TextureRegion(girl, 64, 0, 64, 96),
				new TextureRegion(girl, 128, 0, 64, 96),
				new TextureRegion(girl, 128, 0, 64, 96),
				new TextureRegion(girl, 192, 0, 64, 96),
				new TextureRegion(girl, 256, 0, 64, 96),
				new TextureRegion(girl, 256, 0, 64, 96),
				new TextureRegion(girl, 320, 0, 64, 96),
				new TextureRegion(girl, 320, 0, 64, 96),
				new TextureRegion(girl, 384, 0, 64, 96),
				new TextureRegion(girl, 384, 0, 64, 96),
				new TextureRegion(girl, 192, 0, 64, 96),
				new TextureRegion(girl, 256, 0, 64, 96),
				new TextureRegion(girl, 256, 0, 64, 96),
				new TextureRegion(girl, 128, 0, 64, 96),
				new TextureRegion(girl, 128, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 64, 96),
				
				new TextureRegion(girl, 192, 0, 64, 96),
				new TextureRegion(girl, 384, 0, 64, 96),
				new TextureRegion(girl, 384, 0, 64, 96),
				new TextureRegion(girl, 64, 0, 64, 96),
				new TextureRegion(girl, 64, 0, 64, 96),
				new TextureRegion(girl, 320, 0, 64, 96),
				new TextureRegion(girl, 320, 0, 64, 96),
				
				new TextureRegion(girl, 192, 0, 64, 96));
		
		// Each full pose is followed by a 1x1 region taken from the sheet's corner, so every other
		// step draws a single texel instead of the sprite.
		girlAnimFlash = new Animation(100,
				new TextureRegion(girl, 0, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 64, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 128, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 192, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 256, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 320, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 384, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 256, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 128, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				
				new TextureRegion(girl, 0, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 192, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 384, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				new TextureRegion(girl, 64, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1),
				
				new TextureRegion(girl, 320, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1));
		
		// Uses the pose at x 448, the eighth 64-wide column, which girlAnim never shows,
		// alternating with the same 1x1 corner region.
		girlHitAnim = new Animation(300,
				new TextureRegion(girl, 448, 0, 64, 96),
				new TextureRegion(girl, 0, 0, 1, 1));
		
		// Three 64x64 frames on the row starting at y 96, stepping right to left (224, 160, 96),
		// ending on a 1x1 region.
		hitAnimFlash = new Animation(100,
				new TextureRegion(girl, 224, 96, 64, 64),
				new TextureRegion(girl, 160, 96, 64, 64),
				new TextureRegion(girl, 96, 96, 64, 64),
				new TextureRegion(girl, 128, 0, 1, 1));
		
		starAnimFlash = new Animation(100,
				new TextureRegion(girl, 416, 96, 64, 64),
				new TextureRegion(girl, 352, 96, 64, 64),
				new TextureRegion(girl, 288, 96, 64, 64),
				new TextureRegion(girl, 128, 0, 1, 1));
		
		// Spans y 96-223, ending just above the balloon row that starts at 224.
		ringRegion = new TextureRegion(girl, 0, 96, 96, 128);
		
		// Four 48x48 poses sit at x 320, 368, 416 and 464 on row 208; the two repeated pairs in
		// each half make those poses last two steps.
		puppyAnim = new Animation(600,
				new TextureRegion(girl, 320, 208, 48, 48),
				new TextureRegion(girl, 464, 208, 48, 48),
				new TextureRegion(girl, 368, 208, 48, 48),
				new TextureRegion(girl, 368, 208, 48, 48),
				new TextureRegion(girl, 416, 208, 48, 48),
				new TextureRegion(girl, 416, 208, 48, 48),
				
				new TextureRegion(girl, 320, 208, 48, 48),
				new TextureRegion(girl, 464, 208, 48, 48),
				new TextureRegion(girl, 416, 208, 48, 48),
				new TextureRegion(girl, 416, 208, 48, 48),
				new TextureRegion(girl, 368, 208, 48, 48),
				new TextureRegion(girl, 368, 208, 48, 48));
		
		starAnim = new Animation(1100,
				new TextureRegion(girl, 368, 160, 48, 48),
				new TextureRegion(girl, 464, 160, 48, 48));
		
		// star2Anim and star3Anim use the same two frames and differ only in the first constructor
		// argument (900 against 700).
		star2Anim = new Animation(900,
				new TextureRegion(girl, 320, 160, 48, 48),
				new TextureRegion(girl, 416, 160, 48, 48));
		
		star3Anim = new Animation(700,
				new TextureRegion(girl, 320, 160, 48, 48),
				new TextureRegion(girl, 416, 160, 48, 48));

		// For i = 0..4, x runs 0, 32, 64, 96, 128, so the balloons fill x 0-159, and the star
		// region beginning at x 160 sits right after them.
		for (int i = 0; i < 5; i++) {
			balloon[i] = new TextureRegion(girl, i * 32, 224, 32, 32);
		}
		
		// Row 224 continues left to right: star at 160-193, starBlue at 194-227 and the rope at
		// 228-287.
		star = new TextureRegion(girl, 160, 224, 34, 32);
		starBlue = new TextureRegion(girl, 194, 224, 34, 32);
		ropeRegion = new TextureRegion(girl, 228, 224, 60, 15);
		markerRegion = new TextureRegion(girl, 288, 192, 32, 64);
		hitMarkerRegion = new TextureRegion(girl, 288, 224, 32, 32);
		collectedStar = new TextureRegion(girl, 176, 488, 24, 24); 
		emptyStar = new TextureRegion(girl, 176, 464, 24, 24);
		soundOn = new TextureRegion(girl, 96, 160, 64, 64);
		soundOff = new TextureRegion(girl, 160, 160, 64, 64);
		pause = new TextureRegion(girl, 224, 160, 64, 64);
		pauseMenu = new TextureRegion(drawable, 0, 608, 250, 150);
		newBestTxt = new TextureRegion(girl, 0, 398, 136, 52);
		previousBestTxt = new TextureRegion(girl, 0, 450, 136, 52);
		gameOverScreen = new TextureRegion(over, 0, 0, 480, 800);
		gameWinScreen = new TextureRegion(win, 0, 0, 480, 800);
		// The last argument, false, tells BitmapFont not to flip glyphs vertically, which suits a
		// y-up camera.
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"),
				Gdx.files.internal("data/font.png"), false);
		
		// audio
		
		music = Gdx.audio.newMusic(Gdx.files.internal("audio/theme.mp3"));
		// The three tracks loop at half volume. Only the theme can start here, and only if sound
		// is enabled when load() runs; the other two wait for other code to start them.
		music.setLooping(true);
		music.setVolume(0.5f);
		gameOverMusic = Gdx.audio.newMusic(Gdx.files.internal("audio/game_over_theme.mp3"));
		gameOverMusic.setLooping(true);
		gameOverMusic.setVolume(0.5f);
		gameCompleteMusic = Gdx.audio.newMusic(Gdx.files.internal("audio/game_complete_theme.mp3"));
		gameCompleteMusic.setLooping(true);
		gameCompleteMusic.setVolume(0.5f);
		if(Settings.soundEnabled) music.play();
	}
	
	public static void playSound(Sound sound) {
		// Plays at full volume, or does nothing while sound is disabled.
		if(Settings.soundEnabled) sound.play(1);
	}
	
	public static void stopSound(Sound sound) {
	    // Not gated by Settings.soundEnabled, so a sound started while sound was enabled can still
	    // be stopped after it is switched off.
	    sound.stop();
	}

}
