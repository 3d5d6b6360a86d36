/*
 * A Fade that animates only views shorter than minHeight. For taller views both onAppear and
 * onDisappear return null, so those views show or hide at once without fading.
 */
package view.widgets;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Fade;
import androidx.transition.TransitionValues;

public final class HeightThresholdFade extends Fade {
    public final int minHeight;

    public HeightThresholdFade(int fadingMode, int minHeight) {
        super(fadingMode);
        this.minHeight = minHeight;
    }

    @Override
    public final Animator onAppear(ViewGroup sceneRoot, View v, TransitionValues startV, TransitionValues endV) {
        // Example: with minHeight 200, a view 150 pixels high fades while one of 200 does not. The
        // height is read at the moment the animator is requested.
        if (v.getHeight() >= minHeight) {
            return null;
        }
        return super.onAppear(sceneRoot, v, startV, endV);
    }

    @Override
    public final Animator onDisappear(ViewGroup sceneRoot, View v, TransitionValues startV, TransitionValues endV) {
        if (v.getHeight() >= minHeight) {
            return null;
        }
        return super.onDisappear(sceneRoot, v, startV, endV);
    }
}
