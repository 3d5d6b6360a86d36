/*
 * An animation callback that ignores the start event and, when the animation ends, removes the
 * given animation layer from the frame that holds it.
 */
package app.ui.glow;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import animation.AnimationBaseView;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

public final class GlowAnimationCallback implements AnimationBaseView.AnimationCallback {
    public final AnimationLayerFrameLayout layer;
    public final ViewGroup parent;

    public GlowAnimationCallback(FrameLayout pt, AnimationLayerFrameLayout cv) {
        this.parent = pt;
        this.layer = cv;
    }

    @Override
    public final void onAnimationStart() {
    }

    @Override
    public final void onAnimationEnd() {
        // attachGlow adds this layer to this same frame, so the end of the animation takes the
        // glow off the row.
        this.parent.removeView(this.layer);
    }
}
