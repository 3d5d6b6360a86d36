/*
 * Base for playlists that yield file paths one at a time, joining each item name onto the app's
 * asset mount path.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

import java.io.File;

import org.pelrirel.android.v6.PelriRelV6App;

public abstract class IOPlaylist {

	protected static final String TAG = "IOPlaylist";
	protected Context ctx;
	/**
	 * Position counter for subclasses that walk a list; it starts at 0.
	 */
	protected int currentItem;

	public IOPlaylist(Context ctx) {
		this.ctx = ctx;
	}

	public abstract String getNextItem();

	protected String getItemPath(String item) {
		String assetPath = new StringBuilder(
				String.valueOf(PelriRelV6App.getAssetMountPath()))
				.append(File.separator).append(item).toString();
		return assetPath;
	}
}
