/*
 * Plays asset names listed under a prefix in shuffled order, one per nextEntry call; after a full
 * pass the inherited position wraps to zero and the array is reshuffled, and an empty listing
 * yields null.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

import org.pelrirel.android.v6.util.ArrayUtil;
import org.pelrirel.android.v6.util.AssetUtils;

public class ArrayPlaylist extends Playlist {
	protected String[] entries;

	public ArrayPlaylist(Context context, String prefix) {
		super(context);
		this.entries = AssetUtils.listAssets(context, prefix);
		shuffleEntries();
	}

	protected void shuffleEntries() {
		ArrayUtil.shuffle(entries);
	}

	@Override
	public final String nextEntry() {
		if (entries.length == 0) {
			return null;
		}
		// Start a new pass once every entry has been played.
		if (position >= entries.length) {
			position = 0;
			reshuffle();
		}
		String result = entries[position];
		position++;
		return result;
	}

	protected void reshuffle() {
		ArrayUtil.shuffle(entries);
	}

}
