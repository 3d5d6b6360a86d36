package com.badlogic.gdx.backends.android;

import java.lang.reflect.Array;

import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;

import sdk.core.AppComponents;

/**
 * The program's small helpers that the shrinker placed in this package: the support SDK's
 * initialised flag, array joining and the support SDK check.
 */
public final class SupportSdkHelpers {

	/** Whether the support SDK was initialised (cleared when a conversation is resolved). */
	public static boolean supportSdkInitialized;

	private SupportSdkHelpers() {
	}

	/**
	 * Joins first and the arrays of more, in order, into a new array of the given type. A null array
	 * counts as empty.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] concatArrays(Class<T> type, T[] first, T[][] more) {
		int length = first != null ? first.length : 0;
		for (T[] part : more) {
			length += part != null ? part.length : 0;
		}
		T[] joined = (T[]) Array.newInstance(type, length);
		int position = 0;
		if (first != null) {
			System.arraycopy(first, 0, joined, 0, first.length);
			position = first.length;
		}
		for (T[] part : more) {
			if (part != null) {
				System.arraycopy(part, 0, joined, position, part.length);
				position += part.length;
			}
		}
		return joined;
	}

	/**
	 * Whether the support SDK can take the player's contact request; otherwise callers open the
	 * in-game contact form.
	 */
	public static boolean isSupportSdkReady(ContactUsHelpShiftEntity entity) {
		return AppComponents.isReady();
	}
}
