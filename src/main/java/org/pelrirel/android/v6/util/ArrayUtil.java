package org.pelrirel.android.v6.util;

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Contains helpful methods for array manipulation.
 */
public class ArrayUtil {

	/**
	 * Private constructor for util class.
	 */
	private ArrayUtil() {
	}

	/**
	 * Shuffles the passed array using the Fisher-Yates shuffle algorithm, i.e.
	 * for i from n-1 down to 1 pick a random integer j with 0 <= j <= i and
	 * exchange a[j] and a[i].
	 * 
	 * The running time is O(n).
	 * 
	 * The algorithm produces an unbiased permutation: every permutation is
	 * equally likely.
	 * 
	 * @param array
	 *            Array to be shuffled. Must not be null.
	 */
	public static <T> void shuffle(T[] array) {
		// Arrays of length 0 or 1 never enter the loop and come back unchanged; only a null array
		// is rejected.
		if (array == null) {
			throw new NullPointerException("Array is null");
		}
		Random random = new Random();
		// The loop stops at i = 1 because slot 0 is the only one left at that point and has
		// nowhere else to go.
		for (int i = array.length - 1; i > 0; i--) {
			// nextInt(i + 1) yields 0..i inclusive, so an element may stay where it is; that is
			// what lets every permutation, including the original order, occur.
			int index = random.nextInt(i + 1);
			// Simple swap
			T buff = array[i];
			array[i] = array[index];
			array[index] = buff;
		}
	}

	/**
	 * Returns a copy of the passed array with the element inserted at the
	 * specified position. The passed array itself stays unchanged.
	 * 
	 * @param array
	 *            Array to be manipulated. Must not be null.
	 * @param item
	 *            Item to be inserted. Must not be null.
	 * @param position
	 *            Position to insert element to. Must not be out of bounds.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] insertAtPosition(T[] array, T item, int position) {
		if (array == null) {
			throw new NullPointerException("Array is null");
		}
		if (item == null) {
			throw new NullPointerException("Item is null");
		}
		// position == array.length is accepted and means after the last element.
		if (position < 0 || position > array.length) {
			throw new IllegalArgumentException("Position is out of bounds");
		}
		T[] newArray = (T[]) Array.newInstance(array.getClass()
				.getComponentType(), array.length + 1);
		int i;
		for (i = 0; i < position; i++) {
			newArray[i] = array[i];
		}
		newArray[position] = item;
		// Elements from position onward move one slot right, e.g. inserting x at 1 into {a, b}
		// builds {a, x, b}.
		for (i = position; i < array.length; i++) {
			newArray[i + 1] = array[i];
		}
		return newArray;
	}

	/**
	 * Orders the elements of the passed array according to the order array
	 * passed. For example, let the array be: {element0, element1, element2}.
	 * Let the order array be {2,1,0} . The engine will return an array
	 * containing {element2, element1,element0}
	 * 
	 * @param array
	 *            Array to be manipulated. Must not be null or empty.
	 * @param order
	 *            Array containing the new order.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] order(T[] array, int[] order) {
		if (array == null) {
			throw new NullPointerException("Array is null");
		}
		if (order == null) {
			throw new NullPointerException("Order is null");
		}
		if (array.length == 0) {
			throw new IllegalArgumentException("Array is empty");
		}
		T item = array[0];
		// The component type of the passed array fixes the element type of the result.
		T[] ordered = (T[]) Array.newInstance(
				array.getClass().getComponentType(), order.length);
		// The result has order.length elements, so order may be shorter than array or repeat an
		// index, e.g. {0, 0} gives {element0, element0}. Every index must lie within array.
		for (int i = 0; i < order.length; i++) {
			int newIndex = order[i];
			item = array[newIndex];
			ordered[i] = item;
		}
		return ordered;
	}
}
