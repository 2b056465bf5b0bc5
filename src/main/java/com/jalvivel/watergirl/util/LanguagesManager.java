package com.jalvivel.watergirl.util;

import java.util.Locale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * The strings of the system's language, from data/strings*.properties. A language without a file
 * of its own gets the base file, which is English.
 */
public class LanguagesManager {
	private static LanguagesManager instance;
	private final I18NBundle strings;

	LanguagesManager() {
		strings = I18NBundle.createBundle(Gdx.files.internal("data/strings"), Locale.getDefault());
	}

	public static LanguagesManager getInstance() {
		if (instance == null) {
			instance = new LanguagesManager();
		}
		return instance;
	}

	public String getString(String key) {
		return strings.get(key);
	}
}
