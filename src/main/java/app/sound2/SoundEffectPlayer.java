/*
 * Plays short effects from the expansion zip on a repeating timer. Each run of repeatTask takes
 * the next playlist entry, loads it into the SoundPool and schedules itself again 15 seconds
 * later. SoundLoadListener plays the sample once loading finishes. Repeats stop once playlist is
 * null or volume is exactly zero, since no further post is made. The Handler binds to the
 * constructing thread, which therefore needs a Looper.
 */
package app.sound2;

import app.download.ZipResourceCache;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.io.IOException;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import org.pelrirel.android.v6.PelriRelV6App;

public final class SoundEffectPlayer extends SoundPlayerBase {

	public final Handler handler;
	public final SoundPool pool;

	public final Runnable repeatTask = new Runnable() {

		@Override
		public final void run() {
			if (playlist != null && Float.compare(volume, 0f) != 0) {
				String track = playlist.nextEntry();

				ZipResourceFile aa =
						ZipResourceCache.getZipFile(PelriRelV6App.instance, null);

				AssetFileDescriptor afd = null;
				if (aa != null) {
					ZipResourceFile.ZipEntryRO trackDescriptor = aa.mHashMap.get(track);
					afd = trackDescriptor == null ? null : trackDescriptor.getAssetFileDescriptor();
				}

				pool.load(afd, 1);
				// plays the next effect again after 15 seconds
				handler.postDelayed(repeatTask, 15000L);
				if (afd != null) {
					try {
						afd.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public SoundEffectPlayer() {
		// A maximum of one stream means starting a new effect stops any effect still playing.
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		pool.setOnLoadCompleteListener(new SoundLoadListener(this));

		handler = new Handler();
	}
}
