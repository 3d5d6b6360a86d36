/*
 * Removes the glow layer from its parent on the first touch event the layer receives.
 */
package org.pelrirel.android.v6.buildglow;

import android.view.MotionEvent;
import android.view.View;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

final class OnTouchListener implements View.OnTouchListener {
        final BuildGlowManager manager;
        final AnimationLayerFrameLayout animationLayout;
        final IORelativeLayout parent;

        OnTouchListener(BuildGlowManager manager, IORelativeLayout layout, AnimationLayerFrameLayout frameLayout) {
            this.manager = manager;
            this.parent = layout;
            this.animationLayout = frameLayout;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            parent.removeView(animationLayout);
            // Returning false leaves the event unconsumed by this listener, so the touched view's
            // own touch handling still runs after the layer is removed.
            return false;
        }
    }
