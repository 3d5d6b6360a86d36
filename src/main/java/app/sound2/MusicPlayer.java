/*
 * Plays music tracks from the expansion zip one at a time through a single MediaPlayer. playNext
 * takes the next playlist entry, looks it up in the cached zip's entry map, points the player at
 * that entry's byte range and prepares it asynchronously. Once prepared, the player starts and
 * setupListener is called, so each subclass decides what happens when a track ends. The preparing
 * flag turns away further playNext calls while a preparation is in flight. setVolume with zero
 * both mutes and stops the player, and playNext will not start another track while volume stays
 * zero.
 */
package app.sound2;

import app.download.ZipResourceCache;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import org.pelrirel.android.v6.PelriRelV6App;

public abstract class MusicPlayer extends SoundPlayerBase {

	/**
	 * True from just before prepareAsync until onPrepared runs or an exception is caught.
	 */
	public boolean preparing;
	public MediaPlayer player = new MediaPlayer();

	public final void playNext() {
		// The volume check is exact, so only a volume of exactly 0 blocks playback.
		if (playlist != null && !preparing && Float.compare(volume, 0f) != 0) {
			// The playlist wraps to its start past the last track and reorders itself.
			final String track = playlist.nextEntry();
			if (track == null)
				return;

			AssetFileDescriptor trackDescriptor = null;
			try {
				ZipResourceFile expPartReader =
						ZipResourceCache.getZipFile(PelriRelV6App.instance, null);
				ZipResourceFile.ZipEntryRO trackEntry = null;
				if (expPartReader != null) {
					// The playlist entry is used directly as the key into the zip's entry map; an
					// unknown name leaves trackEntry null and the method returns.
					trackEntry = expPartReader.mHashMap.get(track);
				}
				trackDescriptor = trackEntry == null ? null : trackEntry.getAssetFileDescriptor();
				if (trackDescriptor == null)
					return;

				// reset returns the player to the idle state, which setDataSource requires even if
				// a track was playing or had finished.
				player.reset();
				player.setDataSource(
						trackDescriptor.getFileDescriptor(),
						trackDescriptor.getStartOffset(),
						trackDescriptor.getLength()
				);
				// Set before prepareAsync; if that call throws, the catch below clears it again.
				preparing = true;

				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public final void onPrepared(MediaPlayer mp) {
						preparing = false;
						try {
							mp.start();
							// The completion listener is installed only after a successful start.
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
				// Also runs after the early returns; MediaPlayer allows closing the descriptor as
				// soon as setDataSource has returned.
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
		// Stored even when player is null, because playNext reads this field.
		volume = value;

		MediaPlayer plr = player;
		if (plr != null) {
			plr.setVolume(value, value);

			// Muting also stops the current track rather than letting it run silently.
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
