/*
 * Plays one asset and reports its end. This configure does not call LoopPlayer's, so looping is
 * never set. Instead, a completion handler calls the optional listener and then stops the player.
 */
package org.pelrirel.android.v6.sound.player;

import android.media.MediaPlayer;

public final class AlertPlayer extends LoopPlayer {
	public OnPlaybackEndListener listener;

	public interface OnPlaybackEndListener {
		void onPlaybackEnd();
	}

	@Override
	protected final void configure() {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public final void onCompletion(MediaPlayer mp) {
				if (listener != null) {
					listener.onPlaybackEnd();
				}

				mp.stop();
			}
		});
	}
}
