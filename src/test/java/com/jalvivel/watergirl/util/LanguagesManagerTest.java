/*
 * Checks that the language manager picks a drawable file by the default locale, falling back to
 * English. It also checks that each picked file exists.
 */
package com.jalvivel.watergirl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.jalvivel.watergirl.GdxTestCase;

public class LanguagesManagerTest extends GdxTestCase {

	String drawableFor(Locale locale) {
		// The default locale is restored in finally, so a failed assertion cannot leave another
		// locale set for later tests.
		Locale system = Locale.getDefault();
		try {
			Locale.setDefault(locale);
			String drawable = new LanguagesManager().getString("Drawable");
			assertTrue(Gdx.files.internal(drawable).exists());
			return drawable;
		} finally {
			Locale.setDefault(system);
		}
	}

	@Test
	public void theDrawableIsTheSystemLanguagesWithEnglishForAnyOther() {
		assertEquals("data/drawable-en-512.png", drawableFor(Locale.ENGLISH));
		assertEquals("data/drawable-es-512.png", drawableFor(new Locale("es", "ES")));
		// French has no drawable of its own, so the English one is expected.
		assertEquals("data/drawable-en-512.png", drawableFor(Locale.FRENCH));
	}
}
