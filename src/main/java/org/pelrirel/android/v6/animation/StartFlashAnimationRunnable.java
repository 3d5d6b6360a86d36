/*
 * Replaces the layout's current player with one built from a parsed animation entity. It applies a
 * speed to the root frame and seeks to a caller-given frame instead of 0, then hands the new
 * player to the layout's listener.
 */
package org.pelrirel.android.v6.animation;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;

import app.dialogs.AnimationDoneCallback;
import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;

public final class StartFlashAnimationRunnable implements Runnable {

    public final AnimationLayerFrameLayout layout;
    public final FlashViewFactory.Options factory;
    public final FLAAnimationEntity entity;
    public final int frameOffset;
    public final AnimationDoneCallback listener;
    public final int speed, startFrame;

    public StartFlashAnimationRunnable(AnimationLayerFrameLayout layout, final FlashViewFactory.Options factory,
                                final FLAAnimationEntity entity, int frameOffset, final AnimationDoneCallback listener, int speed, int startFrame) {
        this.layout = layout;
        this.factory = factory;
        this.entity = entity;
        this.frameOffset = frameOffset;
        this.listener = listener;
        this.speed = speed;
        this.startFrame = startFrame;
    }

    @Override
    public final void run() {
        if (layout.currentAnimation != null) {
            layout.currentAnimation.dispose();
            layout.currentAnimation = null;
        }
        // Written on the caller's options object itself before create, so that object keeps this
        // render mode afterwards.
        factory.renderMode = 2;
        layout.currentAnimation = (FlaAnimationPlayer) FlashViewFactory.create(factory, layout, entity);
        // frameOffset and startFrame do different jobs: frameOffset, when not negative, goes to
        // setStartFrame, while startFrame is always passed to seek. For example, -1 and 10 set no
        // start frame and seek to 10.
        if (frameOffset >= 0) {
            layout.currentAnimation.setStartFrame(frameOffset);
        }
        layout.currentAnimation.listener = listener;
        layout.currentAnimation.rootFrame.setSpeed(speed);
        layout.currentAnimation.seek(startFrame);

        if (layout.onAnimationListener != null) {
            layout.onAnimationListener.onAnimationReady(layout.currentAnimation);
        }
    }
}
