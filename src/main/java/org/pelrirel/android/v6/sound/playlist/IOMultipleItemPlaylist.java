/*
 * Lists the files of an asset folder, shuffles them and hands them out one per call, reshuffling
 * each time the list is used up; subclasses can replace either shuffle through the two hooks.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

import org.pelrirel.android.v6.util.ArrayUtil;
import org.pelrirel.android.v6.util.AssetUtil;

public class IOMultipleItemPlaylist extends IOPlaylist {
	protected String[] entries;

	public IOMultipleItemPlaylist(Context ctx, String sourceDir) {
		super(ctx);
		entries = AssetUtil.listSourceDirFiles(ctx, sourceDir);
		onEntriesLoaded();
	}

	protected void onEntriesLoaded() {
		ArrayUtil.shuffle(entries);
	}

	@Override
	public String getNextItem() {
		// Example with three entries: calls return indices 0, 1 and 2, then the fourth call sees
		// 3, resets to 0, reshuffles and returns index 0.
		int nextItem = currentItem;

		if (nextItem >= entries.length) {
			nextItem = 0;
			currentItem = 0;
			onPlaylistOver();
		}

		currentItem++;
		String entry = entries[nextItem];
		return getItemPath(entry);
	}

	protected void onPlaylistOver() {
		ArrayUtil.shuffle(entries);
	}

}
