package app.sound2;

import app.download.ZipResourceCache;
import music.MusicSource;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * Plays tracks from the expansion zip through a single MediaPlayer. Subclasses decide what happens
 * when a track ends.
 */
public abstract class MusicPlayer extends SoundPlayerBase {

	public boolean preparing;
	public MediaPlayer player = new MediaPlayer();

	public final void playNext() {
		// Ignored while a prepare is pending, while muted, or when there is no playlist. This
		// keeps the player from being reset mid-prepare.
		if (playlist != null && !preparing && Float.compare(volume, 0f) != 0) {
			MusicSource musicSrc = playlist;
			// Past the last track, playback wraps to the start and reshuffles. With 3 tracks,
			// index 3 becomes 0.
			if (musicSrc.index >= musicSrc.tracks.length) {
				musicSrc.index = 0;
				musicSrc.shuffle();
			}
			final String track = musicSrc.tracks[musicSrc.index++];
			// A null entry or a missing zip entry still uses up its index slot.
			if (track == null)
				return;

			AssetFileDescriptor trackDescriptor = null;
			try {
				ZipResourceFile expPartReader =
						ZipResourceCache.getZipFile(PelriRelV6App.instance, null);
				ZipResourceFile.ZipEntryRO trackEntry = null;
				if (expPartReader != null) {
					trackEntry = expPartReader.mHashMap.get(track);
				}
				trackDescriptor = trackEntry == null ? null : trackEntry.getAssetFileDescriptor();
				if (trackDescriptor == null)
					return;

				// A player that was already used must be reset before setDataSource.
				player.reset();
				player.setDataSource(
						trackDescriptor.getFileDescriptor(),
						trackDescriptor.getStartOffset(),
						trackDescriptor.getLength()
				);
				preparing = true;

				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public final void onPrepared(MediaPlayer mp) {
						preparing = false;
						try {
							mp.start();
							// The completion listener is installed only once playback has started.
							setupListener();
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("IOMusicPlayer", "Could not play audio " + track);
						}
					}
				});
				player.prepareAsync();

			} catch (Exception e) {
				preparing = false;
				e.printStackTrace();
				Log.e("IOMusicPlayer", "Could not play audio " + track);
			} finally {
				// The descriptor is closed in every case. MediaPlayer allows closing it once
				// setDataSource returns.
				if (trackDescriptor != null) {
					try {
						trackDescriptor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public final void setVolume(float value) {
		volume = value;

		MediaPlayer plr = player;
		if (plr != null) {
			plr.setVolume(value, value);

			// A volume of 0 stops playback, and playNext refuses to start while it stays 0.
			if (Float.compare(value, 0f) == 0)
				stop();
		}
	}

	public final void stop() {
		MediaPlayer plr = player;
		if (plr != null)
			plr.stop();
	}

	public abstract void setupListener();
}
