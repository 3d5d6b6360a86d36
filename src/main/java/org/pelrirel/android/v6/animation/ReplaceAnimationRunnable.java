package org.pelrirel.android.v6.animation;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;

    /**
     * Replaces the layout's current animation, restores a saved frame position and resumes
     * playback from val$startFrame.
     */
    public final class ReplaceAnimationRunnable implements Runnable {
        final AnimationLayerFrameLayout val$layout;
        final AnimationFactory.AnimationBuilder val$builder;
        final FLAAnimationEntity val$entity;
        final int val$endFrame;
        final PlaybackControl.PlaybackListener val$listener;
        final int val$currentFrame;
        final int val$startFrame;

        public ReplaceAnimationRunnable(AnimationLayerFrameLayout layout, AnimationFactory.AnimationBuilder builder, FLAAnimationEntity entity, int endFrame, PlaybackControl.PlaybackListener listener, int currentFrame, int startFrame) {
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
            // One transition at a time: whatever the layer plays is stopped first. currentFrame is
            // where a loop starts again, startFrame where playback begins.
            val$layout.stopAnimation();
            FlaAnimationView view = val$layout.playAnimationWithEntity(val$builder, val$listener, val$endFrame, val$entity);
            view.animationRoot.setLoopStartFrame(val$currentFrame);
            view.playFromFrame(val$startFrame);
        }
    }
