package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

/**
 * Plays a single entry over and over.
 * 
 */
public class IOLoopingPlaylist extends IOPlaylist {

	private String entry;

	/**
	 * entry is a path relative to the asset mount, not a directory.
	 */
	public IOLoopingPlaylist(Context ctx, String entry) {
		super(ctx);
		this.entry = entry;
	}

	@Override
	public String getNextItem() {
		// Always returns the same path, so the playlist never ends.
		return getItemPath(entry);
	}

}
