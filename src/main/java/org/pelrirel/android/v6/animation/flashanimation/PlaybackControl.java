/*
 * Playback contract: start and pause, plus callbacks for finishing and looping.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public interface PlaybackControl {
	void pause();
	void play();
	
	interface PlaybackListener {
		void onAnimationFinished();
		void onAnimationLooped();
	}
}
