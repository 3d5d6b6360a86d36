/*
 * Once a size is reported, schedules the title glow animation on the animation layer, passing the
 * width and height along.
 */
package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.util.ViewChildUtils;

final class SizeCallback implements ViewChildUtils.OnSizeProvidedListener {
    final AbstractView view;
    final AnimationLayerFrameLayout layout;

    SizeCallback(AbstractView view, AnimationLayerFrameLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public final void onSizeProvided(int width, int height) {
        // After the 500 ms delay, the runnable checks the view's state again, since the view may
        // be hidden or removed by then.
        layout.postDelayed(new AnimationRunnable(this, width, height), 500);
    }
}
