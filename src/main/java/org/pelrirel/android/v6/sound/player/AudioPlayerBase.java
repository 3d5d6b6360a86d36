/*
 * Shared base for the players. It holds the playlist and volume that subclasses read, and opens
 * named audio entries from the app's expansion zip. openAsset returns null when either the zip or
 * the entry is absent, so callers must check the descriptor before using it.
 */
package org.pelrirel.android.v6.sound.player;

import android.content.res.AssetFileDescriptor;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.distribution.ExpansionZipCache;
import org.pelrirel.android.v6.sound.playlist.Playlist;

import com.android.vending.expansion.zipfile.ZipResourceFile;

public abstract class AudioPlayerBase {
	protected Playlist playlist;
	protected float volume;

	/**
	 * @return the volume
	 */
	public final float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	protected static AssetFileDescriptor openAsset(String name) {
		ZipResourceFile expansionFile = ExpansionZipCache.getZipFile(
				PelriRelV6App.getInstance(), null);

		if (expansionFile != null) {
			ZipResourceFile.ZipEntryRO entry = expansionFile.mHashMap.get(name);
			if (entry != null) {
				return entry.getAssetFileDescriptor();
			}
		}

		return null;
	}
}
