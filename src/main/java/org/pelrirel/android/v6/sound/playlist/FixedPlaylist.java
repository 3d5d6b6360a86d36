/*
 * nextEntry returns the single entry given at construction on every call.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

public final class FixedPlaylist extends Playlist {
	private String entry;

	public FixedPlaylist(Context context, String entry) {
		super(context);
		this.entry = entry;
	}

	@Override
	public String nextEntry() {
		return entry;
	}
}
