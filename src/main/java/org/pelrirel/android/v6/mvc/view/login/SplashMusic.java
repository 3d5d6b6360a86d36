/*
 * Plays one looping music track through a single static MediaPlayer shared by all callers. play
 * first stops and releases any current player, so only one plays at a time. stop does nothing
 * unless play has run since the last stop.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.pelrirel.android.v6.R;

/**
 * The Class SplashMusic.
 */
public final class SplashMusic {

    /**
     * The player.
     */
    private static MediaPlayer player;

    /**
     * The playing.
     */
    private static boolean playing = false;

    /**
     * Play.
     *
     * @param context the context
     */
    public static void play(Context context) {
        stop();
        player = MediaPlayer.create(context, R.raw.splash_music);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(true);
        player.start();
        playing = true;
    }

    /**
     * Stop.
     */
    public static void stop() {
        if (playing) {
            player.stop();
            player.reset();
            player.release();
            playing = false;
        }
    }
}
