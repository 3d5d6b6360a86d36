package org.pelrirel.android.v6.animation.flashanimation;

import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DeviceUtils;

/**
 * The class that hold structure and methods to control whether the animations should be running or not
 */

public final class AnimationSettings {
    /**
     * True if animation should be running, false otherwise
     */
    public static boolean animationAllowed = false;

    /**
     * Checks whether the device supports animations and they are enabled in the settings
     *
     * @return true if it should be running, false otherwise
     */
    public static boolean isAnimationAllowed() {
        // Both conditions must hold. The device check runs first, so preferences are not read on
        // unsupported devices.
        return !DeviceUtils.isOnListB() && loadAnimationSetting();
    }

    /**
     * Reads the animation setting from the preferences unless it is already known to be enabled
     *
     * @return true if it should be running, false otherwise
     */
    public static boolean loadAnimationSetting() {
        // Once the flag is true the preference is never read again, so later turning the setting
        // off does not take effect here. A false value is re-read on every call.
        if (!animationAllowed) {
            // The setting defaults to enabled when it has never been stored.
            animationAllowed = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext())
                    .getBoolean("is_animation_allowed", true);
        }
        return animationAllowed;
    }

}
