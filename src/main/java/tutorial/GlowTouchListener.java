/*
 * Removes the glow layer from its parent on the first touch the layer receives.
 */
package tutorial;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

public final class GlowTouchListener implements View.OnTouchListener {
    public final ViewGroup group;
    public final AnimationLayerFrameLayout layout;

    public GlowTouchListener(ViewGroup group, AnimationLayerFrameLayout layout) {
        this.group = group;
        this.layout = layout;
    }

    // remove on touch
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        group.removeView(layout);
        // Returns false so the touch is not consumed and the view still handles it.
        return false;
    }
}
