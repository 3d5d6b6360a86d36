/*
 * Replays the asset list through a shared static table of index orders. At construction, the table
 * rows are passed to ArrayUtil.shuffle, the listed entries are saved as originalEntries, and the
 * next row rebuilds entries. Each later wrap in nextEntry rebuilds entries from originalEntries
 * with the following row. permutationIndex is static, so all instances draw rows from the same
 * sequence.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

import org.pelrirel.android.v6.util.ArrayUtil;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ShuffledPlaylist extends ArrayPlaylist {
	private String[] originalEntries;
	// Predefined track orders; they are used in turn and reshuffled after the last one
	private static int[][] permutations;
	/**
	 * This is the index of the next row to use. It is static, so it is shared by every instance
	 * and advanced by each construction and each wrap.
	 */
	private static int permutationIndex;

	public ShuffledPlaylist(Context context, String trackPrefix) {
		super(context, trackPrefix);
	}

	@Override
	protected final void shuffleEntries() {
		// This runs inside the ArrayPlaylist constructor, before this class's constructor body.
		// originalEntries has no initializer, so the value set here is kept.
		ArrayUtil.shuffle(permutations);
		// This snapshot of the listed order is taken before the first row is applied.
		originalEntries = Arrays.copyOf(entries, entries.length);
		applyPermutation();
	}

	private void applyPermutation() {
		// The row is read before the index advances. When the index reaches the end, it returns to
		// 0 and the rows are reordered for the next pass.
		int[] permutation = permutations[permutationIndex];
		permutationIndex++;
		if (permutationIndex >= permutations.length) {
			permutationIndex = 0;
			ArrayUtil.shuffle(permutations);
		}
		int[] order = permutation;
		if (entries == null) {
			throw new NullPointerException("Array is null");
		}
		if (order == null) {
			throw new NullPointerException("Order is null");
		}
		if (entries.length == 0) {
			throw new IllegalArgumentException("Array is empty");
		}

		// The array type comes from the first element's runtime class, here String, so the cast
		// holds. The result has the row's length, not the entries' length.
		@SuppressWarnings("cast")
		String[] shuffled = (String[]) Array.newInstance(entries[0].getClass(),
				order.length);
		// Position i receives the entry at order[i]; for example, order {2, 0, 1} over {a, b, c}
		// yields {c, a, b}. Any index at or beyond entries.length throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < order.length; i++) {
			shuffled[i] = entries[order[i]];
		}
		entries = shuffled;
	}

	@Override
	protected final void reshuffle() {
		// The listed order is restored first, so each row is applied to the same base instead of
		// to the previous result.
		entries = Arrays.copyOf(originalEntries, originalEntries.length);
		applyPermutation();
	}

	static {
		permutations = new int[][] {
				{ 3, 1, 18, 0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
						2, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 31, 32,
						33, 34, 35, 36, 37, 38, 30, 39 },
				{ 24, 7, 17, 29, 23, 13, 33, 39, 20, 28, 2, 34, 36, 15, 19, 11,
						3, 1, 37, 4, 5, 6, 0, 8, 10, 30, 9, 12, 14, 38, 21, 22,
						18, 35, 25, 27, 16, 26, 31, 3 },
				{ 38, 7, 17, 23, 13, 5, 28, 20, 36, 15, 2, 34, 29, 3, 19, 32,
						11, 1, 37, 39, 24, 18, 22, 16, 9, 6, 0, 33, 8, 4, 10,
						12, 14, 31, 21, 30, 35, 25, 27, 26 },
				{ 7, 13, 16, 23, 1, 18, 5, 28, 2, 3, 29, 20, 39, 36, 6, 15, 0,
						34, 19, 38, 10, 32, 11, 8, 37, 35, 17, 12, 31, 9, 14,
						24, 30, 33, 4, 21, 26, 22, 25, 27 },
				{ 16, 27, 23, 3, 1, 6, 15, 0, 13, 5, 12, 28, 18, 2, 34, 29, 7,
						20, 39, 36, 35, 9, 21, 30, 33, 8, 38, 19, 31, 17, 10,
						24, 32, 11, 25, 37, 4, 26, 14 } };
	}
}
