package org.pelrirel.android.v6.custom.font;

import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Puts a custom typeface in place of one of the platform's default typefaces, so every view that
 * asks for that family by name (e.g. android:typeface="serif") draws with the custom one.
 */
public final class FontRegistry {

	private FontRegistry() {
	}

	/**
	 * Replaces the static {@link Typeface} field with the given name (e.g. "SERIF"). A name that
	 * is not a field of Typeface, or a field that cannot be written, is logged and left as it is.
	 */
	public static void registerTypeface(String name, Typeface typeface) {
		try {
			Field field = Typeface.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, typeface);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			Log.e("FontRegistry", "Could not register typeface " + name, e);
		}
	}
}
