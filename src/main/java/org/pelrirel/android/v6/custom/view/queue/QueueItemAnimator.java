/*
 * Plays one glow for a queue slot and schedules the next check. Each run posts an animation onto
 * the slot's animation layer, then posts the slot's timerTask two seconds later. The animation's
 * onEnd clears the layer and resets animating, which timerTask reads before starting again.
 */
package org.pelrirel.android.v6.custom.view.queue;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.SetAnimationRunnable;

import app.animation2.FlaView;
import app.animation2.FlashViewFactory;

public final class QueueItemAnimator implements Runnable {
    public final BaseQueueItem queueItem;

    public QueueItemAnimator(BaseQueueItem queueItem) {
        this.queueItem = queueItem;
    }

    @Override
    public final void run() {

        int duration = 30;

        AnimationLayerFrameLayout animationLayer = queueItem.animationLayer;
        FlashViewFactory.Options callback = queueItem.animationCallback;
        FlaView.Listener listener = new FlaView.Listener() {
            @Override
            public void onFrame() {
            }

            @Override
            public void onEnd() {
                queueItem.animationLayer.clearAnimations();
                queueItem.animating = false;
            }
        };
        // Posted to the layer's own queue. The layer is non-null here because startAnimation
        // returns early without one.
        animationLayer.post(new SetAnimationRunnable(animationLayer, callback, duration, listener));

        int delay = 2000;
        // Fires whether or not the glow has ended, since timerTask itself checks animating before
        // doing anything.
        queueItem.postDelayed(queueItem.timerTask, delay);
    }
}
