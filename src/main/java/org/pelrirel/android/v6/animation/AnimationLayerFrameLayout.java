package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;

import app.animation.ViewHolder;
import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;

/**
 * Overlay layout that draws one current animation player plus any queued ones. They are drawn in
 * onDraw, so they appear under child views, which are drawn afterwards.
 */
public class AnimationLayerFrameLayout extends FrameLayout {

    // animations waiting to be started by runNext
    public final ArrayBlockingQueue pendingAnimations = new ArrayBlockingQueue<ViewHolder>(15);
    public FlaAnimationPlayer currentAnimation;
    public ArrayList<FlaAnimationPlayer> queuedAnimations;
    public OnAnimationListener onAnimationListener;
    /** Flash animations built from an AnimationBuilder (playAnimation), drawn in onDraw. */
    public final ArrayList<FlaAnimationView> flaAnimations = new ArrayList<FlaAnimationView>();
    /** Builders waiting for playNextAnimation, in the order they were enqueued. */
    public final ArrayDeque<AnimationEntity> queuedEntities = new ArrayDeque<AnimationEntity>();

    public AnimationLayerFrameLayout(Context context) {
        super(context);
        // Without this a ViewGroup skips onDraw, and no animation would ever be drawn.
        setWillNotDraw(false);
    }

    public AnimationLayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AnimationLayerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public final void addAnimation(FlashViewFactory.Options factory) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.target = factory;
        // The queue holds 15 entries. A 16th add throws IllegalStateException unless runNext has
        // polled some first.
        pendingAnimations.add(viewHolder);
    }

    public final void clearAnimations() {
        if (pendingAnimations != null) {
            pendingAnimations.clear();
        }
        if (currentAnimation != null) {
            currentAnimation.dispose();
            currentAnimation = null;
        }
        if (queuedAnimations != null) {
            for (FlaAnimationPlayer animationPlayer : queuedAnimations) {
                animationPlayer.dispose();
            }
            queuedAnimations.clear();
        }
    }

    /**
     * Does nothing on an empty queue, and then the runnable is not scheduled either. Otherwise the
     * player is created on a later UI pass, and the runnable fires after maxDuration ms whether or
     * not the animation has ended.
     */
    public final void runNext(Runnable runnable, long maxDuration) {
        if (pendingAnimations.size() > 0) {
            FlashViewFactory.Options factory = ((ViewHolder) pendingAnimations.poll()).target;
            post(new AddAnimationRunnable(this, factory));
            postDelayed(runnable, maxDuration);
        }
    }

    /**
     * Builds the animation from the cache with this layout as its host and starts it; endFrame,
     * when not negative, is the frame it stops at.
     */
    public final FlaAnimationView playAnimation(AnimationFactory.AnimationBuilder builder,
            PlaybackControl.PlaybackListener listener, int endFrame) {
        return playAnimationWithEntity(builder, listener, endFrame, null);
    }

    /** As playAnimation, from the given parsed animation (null reads it from the cache). */
    public final FlaAnimationView playAnimationWithEntity(AnimationFactory.AnimationBuilder builder,
            PlaybackControl.PlaybackListener listener, int endFrame, FLAAnimationEntity entity) {
        FlaAnimationView view = (FlaAnimationView) builder.build(this, entity);
        if (endFrame >= 0) {
            view.gotoFrame(endFrame);
        }
        view.listener = listener;
        flaAnimations.add(view);
        view.play();
        if (onAnimationListener != null) {
            onAnimationListener.onAnimation(view);
        }
        invalidate();
        return view;
    }

    /** The builder animation started last, or null. */
    public final FlaAnimationView getCurrentFlaAnimation() {
        return flaAnimations.isEmpty() ? null : flaAnimations.get(flaAnimations.size() - 1);
    }

    /** Keeps the animation for a later playNextAnimation. */
    public final void enqueueAnimation(AnimationFactory.AnimationBuilder builder,
            PlaybackControl.PlaybackListener listener, int endFrame) {
        queuedEntities.add(new AnimationEntity(builder, listener, endFrame));
    }

    /**
     * Starts the oldest enqueued animation and posts next after delay ms; does nothing (next
     * included) when none is waiting.
     */
    public final void playNextAnimation(Runnable next, long delay) {
        AnimationEntity entity = queuedEntities.poll();
        if (entity != null) {
            playAnimation(entity.builder, entity.listener, entity.endFrame);
            postDelayed(next, delay);
        }
    }

    /** Stops and drops every builder animation, playing or waiting. */
    public final void stopAnimation() {
        for (FlaAnimationView view : flaAnimations) {
            view.pause();
        }
        flaAnimations.clear();
        queuedEntities.clear();
        invalidate();
    }

    public FlaAnimationPlayer getCurrentAnimation() {
        return currentAnimation;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Players are disposed before detaching so they are released with the view.
        clearAnimations();
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentAnimation != null) {
            currentAnimation.draw(canvas);
        }
        // Queued players are drawn after the current one, so they end up on top of it.
        if (queuedAnimations != null) {
            for (FlaAnimationPlayer animationPlayer : queuedAnimations) {
                animationPlayer.draw(canvas);
            }
        }
        // over a copy: a player's end may dismiss the layer (detaching it stops and drops them all)
        for (FlaAnimationView view : new ArrayList<>(flaAnimations)) {
            view.draw(canvas);
        }
    }

    public void setOnAnimation(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    /** Told when an animation starts on the layout; each kind of animation has its own call. */
    public interface OnAnimationListener {
        /** A player added through addAnimation/runNext has started. */
        default void onAnimationReady(FlaAnimationPlayer animationPlayer) {
        }

        /** An animation built from an AnimationBuilder (playAnimation) has started. */
        default void onAnimation(FlaAnimationView animationView) {
        }
    }
}
