/*
 * Plays a playlist from end to end. Each completion starts the next entry, and playback ends once
 * nextEntry returns null.
 */
package org.pelrirel.android.v6.sound.player;

import android.media.MediaPlayer;

public final class PlaylistPlayer extends MediaPlayerBase {
	@Override
	protected final void configure() {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public final void onCompletion(MediaPlayer mp) {
				playNext();
			}
		});
	}
}
