/*
 * Stand-in for libGDX's Android backend (gdx-backend-android), a renderer: the settings of its application that
 * the game sets. The stand-in backend (AndroidFragmentApplication) has no sensors, audio or system bars to set up.
 */
package com.badlogic.gdx.backends.android;

/**
 * The backend's settings, as the game sets them.
 */
public class AndroidApplicationConfiguration {
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
    public boolean disableAudio = false;
    public boolean useImmersiveMode = false;
}
