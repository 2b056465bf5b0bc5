package com.jalvivel.watergirl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's choices and best score, kept in libGDX Preferences so a restart keeps them. load()
 * must run before Assets.load(), which starts the theme only when sound is enabled.
 */
public class Settings {
	public static boolean soundEnabled = true;
	public static long bestScore = 0;
	static final String PREFERENCES = "watergirl";

	public static void load() {
		Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
		soundEnabled = prefs.getBoolean("soundEnabled", true);
		bestScore = prefs.getLong("bestScore", 0);
	}

	public static void save() {
		Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
		prefs.putBoolean("soundEnabled", soundEnabled);
		prefs.putLong("bestScore", bestScore);
		prefs.flush();
	}

	/**
	 * Saves the score when it beats the best one, and tells whether it did.
	 */
	public static boolean addScore(long score) {
		if (score <= bestScore) {
			return false;
		}
		bestScore = score;
		save();
		return true;
	}
}
