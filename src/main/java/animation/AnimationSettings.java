/*
 * Reads the animation-allowed flag from default shared preferences into a static field. Only true
 * stays cached, so a false value is reread on each call.
 */
package animation;

import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;

public final class AnimationSettings {
    public static boolean animationAllowed = false;

    /**
     * Default value is true.
     */
    public static boolean isAnimationAllowed() {
        if (!animationAllowed)
            animationAllowed = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance.getApplicationContext()).getBoolean("is_animation_allowed", true);

        return animationAllowed;
    }
}
