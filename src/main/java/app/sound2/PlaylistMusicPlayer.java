/*
 * Chains tracks: when one finishes, the completion listener calls playNext to start the following
 * playlist entry.
 */
package app.sound2;

import android.media.MediaPlayer;

public final class PlaylistMusicPlayer extends MusicPlayer {

	@Override
	public final void setupListener() {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public final void onCompletion(MediaPlayer mp) {
				playNext();
			}
		});
	}
}
