/*
 * Base type for playlists: each nextEntry call yields one entry name, and position is left as a
 * cursor for subclasses.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

public abstract class Playlist {
	protected int position;
	protected Context context;

	public Playlist(Context context) {
		this.context = context;
	}

	public abstract String nextEntry();
}
