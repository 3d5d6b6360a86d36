/*
 * Playback listener for the glow layer that removes the layer from its parent when the animation
 * ends; per-frame events are ignored.
 */
package tutorial;

import android.view.ViewGroup;

import app.animation2.FlaView;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

public final class LayerRemoveCallback implements FlaView.Listener {
    public final ViewGroup group;
    public final AnimationLayerFrameLayout layout;

    public LayerRemoveCallback(ViewGroup group, AnimationLayerFrameLayout layout) {
        this.group = group;
        this.layout = layout;
    }

    @Override
    public void onFrame() {
    }

    @Override
    public void onEnd() {
        group.removeView(layout);
    }
}
