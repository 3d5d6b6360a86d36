/*
 * Repeats the current track endlessly by turning on looping after each start.
 */
package org.pelrirel.android.v6.sound.player;

public class LoopPlayer extends MediaPlayerBase {
	@Override
	protected void configure() {
		mediaPlayer.setLooping(true);
	}
}
