package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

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

    public FlaAnimationPlayer getCurrentAnimation() {
        return currentAnimation;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Players are disposed before detaching so they are released with the view.
        clearAnimations();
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
    }

    public void setOnAnimation(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    public interface OnAnimationListener {
        void onAnimationReady(FlaAnimationPlayer animationPlayer);
    }
}
