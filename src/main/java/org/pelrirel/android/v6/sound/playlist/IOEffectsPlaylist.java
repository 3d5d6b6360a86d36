/*
 * Plays the effects folder in an order taken from a static table of index rows instead of
 * shuffling the entries. The listing is kept as loaded, and each pass applies the next row to that
 * copy. When the rows run out they are reshuffled and reuse starts over. The row pointer and table
 * are static, so all instances share one rotation.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

import java.util.Arrays;

import org.pelrirel.android.v6.util.ArrayUtil;

public class IOEffectsPlaylist extends IOMultipleItemPlaylist {

	private static int currentOrder = 0;

	private static int[][] orders = { { 3, 1, 18, 0, 4, 5, 6, 7, 8, 9, 10, 11,
			12, 13, 14, 15, 16, 17, 2, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28,
			29, 31, 32, 33, 34, 35, 36, 37, 38, 30, 39 }, { 24, 7, 17, 29, 23,
			13, 33, 39, 20, 28, 2, 34, 36, 15, 19, 11, 3, 1, 37, 4, 5, 6, 0, 8,
			10, 30, 9, 12, 14, 38, 21, 22, 18, 35, 25, 27, 16, 26, 31, 3 }, {
			38, 7, 17, 23, 13, 5, 28, 20, 36, 15, 2, 34, 29, 3, 19, 32, 11, 1,
			37, 39, 24, 18, 22, 16, 9, 6, 0, 33, 8, 4, 10, 12, 14, 31, 21, 30,
			35, 25, 27, 26 }, { 7, 13, 16, 23, 1, 18, 5, 28, 2, 3, 29, 20, 39,
			36, 6, 15, 0, 34, 19, 38, 10, 32, 11, 8, 37, 35, 17, 12, 31, 9, 14,
			24, 30, 33, 4, 21, 26, 22, 25, 27 }, { 16, 27, 23, 3, 1, 6, 15, 0,
			13, 5, 12, 28, 18, 2, 34, 29, 7, 20, 39, 36, 35, 9, 21, 30, 33, 8,
			38, 19, 31, 17, 10, 24, 32, 11, 25, 37, 4, 26, 14 } };

	public IOEffectsPlaylist(Context ctx, String sourceDir) {
		super(ctx, sourceDir);
	}

	/**
	 * Assigned from onEntriesLoaded, which runs inside the superclass constructor; giving this
	 * field an initializer would overwrite the saved copy once that constructor returns.
	 */
	private String[] originalEntries;

	protected static int[] getNextOrder() {
		int[] result = orders[currentOrder];
		currentOrder++;
		if (currentOrder >= orders.length) {
			currentOrder = 0;

			ArrayUtil.shuffle(orders);
		}
		return result;
	}

	@Override
	protected void onEntriesLoaded() {
		ArrayUtil.shuffle(orders);
		originalEntries = Arrays.copyOf(entries, entries.length);
		orderEntries();
	}

	protected void orderEntries() {
		int[] order = getNextOrder();
		entries = ArrayUtil.order(entries, order);
	}

	@Override
	protected void onPlaylistOver() {
		// Restores the loaded listing first, so the next row indexes the original order rather
		// than the previous pass's order.
		entries = Arrays.copyOf(originalEntries, originalEntries.length);
		orderEntries();
	}

}
