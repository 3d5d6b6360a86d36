/*
 * Removes the glow layer from its container as soon as the layer receives any touch event.
 */
package app.ui.glow;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

public final class GlowRemoveTouchListener implements View.OnTouchListener {
    public final FrameLayout container;
    public final AnimationLayerFrameLayout layer;

    public GlowRemoveTouchListener(FrameLayout container, AnimationLayerFrameLayout layer) {
        this.container = container;
        this.layer = layer;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.container.removeView(this.layer);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
