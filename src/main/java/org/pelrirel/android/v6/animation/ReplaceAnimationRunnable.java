package org.pelrirel.android.v6.animation;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;

    /**
     * Replaces the layout's current animation, restores a saved frame position and resumes
     * playback from startFrame.
     */
    public final class ReplaceAnimationRunnable implements Runnable {
        final AnimationLayerFrameLayout layout;
        final AnimationFactory.AnimationBuilder builder;
        final FLAAnimationEntity entity;
        final int endFrame;
        final PlaybackControl.PlaybackListener listener;
        final int currentFrame;
        final int startFrame;

        public ReplaceAnimationRunnable(AnimationLayerFrameLayout layout, AnimationFactory.AnimationBuilder builder, FLAAnimationEntity entity, int endFrame, PlaybackControl.PlaybackListener listener, int currentFrame, int startFrame) {
            this.layout = layout;
            this.builder = builder;
            this.entity = entity;
            this.endFrame = endFrame;
            this.listener = listener;
            this.currentFrame = currentFrame;
            this.startFrame = startFrame;
        }

        @Override
        public final void run() {
            // One transition at a time: whatever the layer plays is stopped first. currentFrame is
            // where a loop starts again, startFrame where playback begins.
            layout.stopAnimation();
            FlaAnimationView view = layout.playAnimationWithEntity(builder, listener, endFrame, entity);
            view.animationRoot.setLoopStartFrame(currentFrame);
            view.playFromFrame(startFrame);
        }
    }
