/*
 * Plays one track and then ends. On completion it removes its own listener and clears the
 * playlist, so playNext has nothing more to play. If a binding is present and its service is in
 * festival mode, it copies soundState into musicState and calls updateMusic, then stops the
 * player.
 */
package app.sound2;

import android.media.MediaPlayer;

import org.pelrirel.android.v6.sound.SoundService;
import org.pelrirel.android.v6.sound.ServiceHolder;

public final class ServiceMusicPlayer extends BackgroundMusicPlayer {

	public ServiceHolder binding;

	@Override
	public final void setupListener() {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public final void onCompletion(MediaPlayer mp) {
				mp.setOnCompletionListener(null);
				playlist = null;
				ServiceHolder lBinding = binding;
				if (lBinding != null) {
					SoundService service = lBinding.service;
					if (service.festivalMode) {
						service.musicState = service.soundState;
						service.updateMusic();
					}
				}
				mp.stop();
			}
		});
	}
}
