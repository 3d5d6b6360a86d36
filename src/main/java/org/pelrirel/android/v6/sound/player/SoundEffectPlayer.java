/*
 * Plays short effects from a playlist through a SoundPool limited to one stream. playRandomEffect
 * loads the next entry and reschedules itself on the Handler 15 seconds later. Effects therefore
 * keep recurring until cancelScheduled, setPlaylist or release removes the pending run. Playback
 * starts in the load-complete callback, not in load.
 */
package org.pelrirel.android.v6.sound.player;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;

import java.io.IOException;

import org.pelrirel.android.v6.sound.playlist.Playlist;

public final class SoundEffectPlayer extends AudioPlayerBase {
	private final Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			playRandomEffect();
		}
	};

	public SoundEffectPlayer() {
		soundPool = new SoundPool(1, 3, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public final void onLoadComplete(SoundPool soundPool,
					int sampleId, int status) {
				// Status 0 means the load succeeded. The sample then plays once at normal rate and
				// is unloaded at once, so no sample stays loaded between effects.
				if (status == 0) {
					soundPool.play(sampleId, volume, volume, 1, 0, 1.0f);
					soundPool.unload(sampleId);
				}
			}
		});

		handler = new Handler();
	}

	private SoundPool soundPool;
	private Handler handler;

	public final void setPlaylist(Playlist playlist) {
		cancelScheduled();
		this.playlist = playlist;
	}

	public final void playRandomEffect() {
		if (playlist != null) {
			String resourcePath = playlist.nextEntry();
			AssetFileDescriptor descriptor = openAsset(resourcePath);
			soundPool.load(descriptor, 1);
			handler.postDelayed(loadRunnable, 15000L);

			if (descriptor != null) {
				try {
					descriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void release() {
		soundPool.release();
		playlist = null;
		handler.removeCallbacks(loadRunnable);
	}

	public final void cancelScheduled() {
		handler.removeCallbacks(loadRunnable);
	}
}
