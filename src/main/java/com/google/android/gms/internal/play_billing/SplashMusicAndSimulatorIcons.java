/*
 * The game's helper class that the shrunk build placed in this library package. Holds the login
 * splash music player and the simulator's parameter icons; the icons hand on to the game's SimulatorIcons.
 */
package com.google.android.gms.internal.play_billing;

import android.media.MediaPlayer;

import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorIcons;

/**
 * App-wide splash-music state and the simulator parameter icon lookup.
 */
public final class SplashMusicAndSimulatorIcons {
    /** The splash music player while it exists. */
    public static MediaPlayer splashMusicPlayer;
    /** True while the splash music has been started and not yet stopped. */
    public static boolean splashMusicStarted;

    private SplashMusicAndSimulatorIcons() {
    }

    /** Drawable id of a simulator parameter's icon (see SimulatorIcons.getParameterIconRes). */
    public static int parameterIconRes(String parameterId) {
        return SimulatorIcons.getParameterIconRes(parameterId);
    }
}
