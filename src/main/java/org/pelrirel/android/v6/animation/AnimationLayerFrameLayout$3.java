package org.pelrirel.android.v6.animation;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;

    /**
     * Replaces the layout's current animation, restores a saved frame position and resumes
     * playback from val$startFrame.
     */
    public final class AnimationLayerFrameLayout$3 implements Runnable {
        final AnimationLayerFrameLayout val$layout;
        final AnimationFactory.AnimationBuilder val$builder;
        final FLAAnimationEntity val$entity;
        final int val$endFrame;
        final PlaybackControl.PlaybackListener val$listener;
        final int val$currentFrame;
        final int val$startFrame;

        public AnimationLayerFrameLayout$3(AnimationLayerFrameLayout layout, AnimationFactory.AnimationBuilder builder, FLAAnimationEntity entity, int endFrame, PlaybackControl.PlaybackListener listener, int currentFrame, int startFrame) {
            this.val$layout = layout;
            this.val$builder = builder;
            this.val$entity = entity;
            this.val$endFrame = endFrame;
            this.val$listener = listener;
            this.val$currentFrame = currentFrame;
            this.val$startFrame = startFrame;
        }

        @Override
        public final void run() {
            // The previous animation is paused before the reference is replaced.
            if (val$layout.currentAnimation != null) {
                val$layout.currentAnimation.pause();
                val$layout.currentAnimation = null;
            }
            val$layout.currentAnimation = (FlaAnimationView) val$builder.build(val$layout, val$entity);
            // A negative val$endFrame skips gotoFrame.
            if (val$endFrame >= 0) {
                val$layout.currentAnimation.gotoFrame(val$endFrame);
            }
            val$layout.currentAnimation.playbackListener = val$listener;
            // The frame is written to both the view and its player before playback resumes, so
            // both start from the same saved position.
            val$layout.currentAnimation.currentFrame = val$currentFrame;
            val$layout.currentAnimation.player.setFrame(val$layout.currentAnimation.currentFrame);
            val$layout.currentAnimation.playFromFrame(val$startFrame);
            // The listener is optional and receives the new current animation.
            if (val$layout.animationListener != null) {
                val$layout.animationListener.onAnimationReady(val$layout.currentAnimation);
            }
        }
    }
