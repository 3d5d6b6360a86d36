/*
 * Plays a looping title glow animation sized to a width and height measured earlier. When the task
 * runs, it does nothing if the view is hidden, not added or has no animation layer. Otherwise it
 * clears the layer, registers a listener that stores the new animation, and starts playback.
 */
package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;

final class AnimationRunnable implements Runnable {
    final SizeCallback sizeCallback;
    final int width;
    final int height;

    AnimationRunnable(SizeCallback sizeCallback, int width, int height) {
        this.sizeCallback = sizeCallback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        if (!sizeCallback.view.isHidden() && sizeCallback.view.isAdded() && sizeCallback.layout != null) {
            int badgeMax = sizeCallback.view.getResources().getDimensionPixelSize(R.dimen.dp10);
            // A dimension margin is trimmed from each side: width 500 with a 30px margin gives
            // 440.
            int size = width - badgeMax * 2;
            AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(R.raw.title_glow);
            builder.setSize(size, height);
            builder.loopEnabled = true;
            builder.frameRate = 24;
            // Clearing first drops any animation already on the layer before this one starts.
            sizeCallback.layout.clearAnimations();
            sizeCallback.layout.setOnAnimation(new AnimationReadyListener(this));
            sizeCallback.layout.playAnimation(builder, null, -1);
        }
    }
}
