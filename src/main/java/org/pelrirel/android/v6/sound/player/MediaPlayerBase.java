/*
 * Wraps one MediaPlayer that plays playlist entries stored in the expansion zip. playNext pulls
 * the next path, loads it through openAsset and starts it. It then calls the subclass hook
 * configure, which sets the looping or completion behaviour. A null path, a missing entry or an
 * I/O failure leaves the player silent without an error to the caller.
 */
package org.pelrirel.android.v6.sound.player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.pelrirel.android.v6.sound.playlist.Playlist;

public abstract class MediaPlayerBase extends AudioPlayerBase {
	protected MediaPlayer mediaPlayer;

	public MediaPlayerBase() {
		mediaPlayer = new MediaPlayer();
	}

	public final void setPlaylist(Playlist playlist) {
		mediaPlayer.stop();
		this.playlist = playlist;
	}

	public final void playNext() {
		if (playlist == null) {
			return;
		}

		String resperionalPath = playlist.nextEntry();
		if (resperionalPath == null) {
			return;
		}

		AssetFileDescriptor descriptor = null;
		try {
			descriptor = openAsset(resperionalPath);
			if (descriptor != null) {
				// Reset first so that a new data source can be set whatever state the previous
				// track left the player in.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());
				mediaPlayer.prepare();
				mediaPlayer.start();
				configure();
			}
		} catch (IOException e) {
			Log.e("IOMusicPlayer", "Could not play audio " + resperionalPath);
		} finally {
			if (descriptor != null) {
				try {
					descriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	public final void release() {
		mediaPlayer.stop();
		mediaPlayer.release();
		// After release, stop is the only method that checks for the null player.
		mediaPlayer = null;
		playlist = null;
	}

	protected abstract void configure();

	@Override
	public final void setVolume(float volume) {
		super.setVolume(volume);
		mediaPlayer.setVolume(volume, volume);
	}

}
