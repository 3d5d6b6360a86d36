/*
 * A touch listener that removes the glow layer from its parent frame as soon as the layer is
 * touched.
 */
package app.ui.glow;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

public final class RemoveLayerOnTouch implements View.OnTouchListener {
    public final AnimationLayerFrameLayout layer;
    public final ViewGroup parent;

    public RemoveLayerOnTouch(FrameLayout pt, AnimationLayerFrameLayout cv) {
        this.parent = pt;
        this.layer = cv;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.parent.removeView(this.layer);
        // Returning false leaves the event unconsumed, so the layer's own touch handling still
        // receives it.
        return false;
    }
}
