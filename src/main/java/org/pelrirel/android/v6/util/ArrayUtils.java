package org.pelrirel.android.v6.util;

import java.lang.reflect.Array;

/**
 * Helpers for object arrays: joining several arrays into one and reversing one.
 */
public final class ArrayUtils {

	private ArrayUtils() {
	}

	/**
	 * A new array of the given element type holding the elements of first followed by those of
	 * each further array, in order. Null arrays count as empty.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] concat(Class<T> type, T[] first, T[]... rest) {
		int length = first != null ? first.length : 0;
		for (T[] array : rest) {
			length += array != null ? array.length : 0;
		}
		T[] result = (T[]) Array.newInstance(type, length);
		int position = 0;
		if (first != null) {
			System.arraycopy(first, 0, result, 0, first.length);
			position = first.length;
		}
		for (T[] array : rest) {
			if (array != null) {
				System.arraycopy(array, 0, result, position, array.length);
				position += array.length;
			}
		}
		return result;
	}

	/**
	 * Reverses the array in place and returns it.
	 */
	public static Object[] reverse(Object[] array) {
		for (int i = 0, j = array.length - 1; i < j; i++, j--) {
			Object swap = array[i];
			array[i] = array[j];
			array[j] = swap;
		}
		return array;
	}
}
