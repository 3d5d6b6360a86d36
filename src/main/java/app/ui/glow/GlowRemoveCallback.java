/*
 * Playback listener that detaches the glow layer from its container frame when the animation ends;
 * RowGlowAnimator hands it to SetAnimationRunnable.
 */
package app.ui.glow;

import android.widget.FrameLayout;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

import app.animation2.FlaView;

public final class GlowRemoveCallback implements FlaView.Listener {
    public final AnimationLayerFrameLayout layer;
    public final FrameLayout container;

    public GlowRemoveCallback(FrameLayout container, AnimationLayerFrameLayout layer) {
        this.container = container;
        this.layer = layer;
    }

    /**
     * Per-frame updates need no action here.
     */
    @Override
    public final void onFrame() {
    }

    @Override
    public final void onEnd() {
        this.container.removeView(this.layer);
    }
}
