package app.ui.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Fade;
import androidx.transition.TransitionValues;

/**
 * A {@link Fade} that skips the fade animation for views whose height reaches a given limit.
 *
 * @see Fade
 */
public final class HeightFadeTransition extends Fade {

    /**
     * Height in pixels at or above which the fade is skipped.
     */
    public final int minHeight;

    /**
     * Creates a {@link Fade} object with the specified mode and the height from which
     * the fade is skipped.
     *
     * @param mode      The behavior of this transition, {@link Fade#IN}, {@link Fade#OUT} or both.
     * @param minHeight The minimum height for disabling the transition.
     */
    public HeightFadeTransition(int mode, int minHeight) {
        super(mode);
        this.minHeight = minHeight;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Returning null gives no animator, so the view appears at once. The limit is inclusive:
        // with minHeight 300, a 300 px view skips the fade and a 299 px view fades.
        if (view.getHeight() >= minHeight) {
            return null;
        }

        return super.onAppear(sceneRoot, view, startValues, endValues);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Same inclusive limit as onAppear: a tall enough view disappears without fading.
        if (view.getHeight() >= minHeight) {
            return null;
        }

        return super.onDisappear(sceneRoot, view, startValues, endValues);
    }
}
