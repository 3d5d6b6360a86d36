/*
 * Draws animations on top of an image. startAnimation keeps at most one FlaAnimationPlayer,
 * disposing the previous one, and playAnimation keeps at most one builder-made FlaAnimationView,
 * pausing the previous one. onDraw paints the image, then the builder view, then the player, so
 * the player lies on top. The player's clipping is picked by shouldClip and clipByLocalRect.
 * Detaching from the window releases both animations.
 */
package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.concurrent.ArrayBlockingQueue;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlaView;
import app.animation2.FlashViewFactory;

public class AnimationLayerImageView extends AppCompatImageView {

    public final ArrayBlockingQueue pendingAnimations = new ArrayBlockingQueue<>(1);
    /**
     * Both are made on the first clipped draw and reused after that, so clipRect keeps the clip
     * bounds of that first draw even if the view later changes size.
     */
    public Rect clipRect, localRect;
    public FlaAnimationPlayer currentAnimation;
    /** The animation built from an AnimationBuilder (playAnimation), drawn over the image. */
    public FlaAnimationView flaAnimation;
    /**
     * onDraw checks shouldClip before clipByLocalRect, which is why setShouldClipByLocalRect(true)
     * clears shouldClip.
     */
    public boolean shouldClip, clipByLocalRect;
    /**
     * Pixels cut from the top of the visible area in the local-rect clip mode.
     */
    public final int topOffset;

    public AnimationLayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        shouldClip = true;
        topOffset = getResources().getDimensionPixelSize(R.dimen.dp7);
    }

    public AnimationLayerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        shouldClip = true;
        topOffset = getResources().getDimensionPixelSize(R.dimen.dp7);
    }

    public final void clearFlashAnimation() {
        if (pendingAnimations != null) {
            pendingAnimations.clear();
        }
        if (currentAnimation != null) {
            currentAnimation.dispose();
            currentAnimation = null;
        }
    }

    /**
     * Any current player is disposed first. A negative startFrame leaves the player's own start
     * frame, and the new player is returned for the caller to keep.
     */
    public final FlaAnimationPlayer startAnimation(FlashViewFactory.Options options, FlaView.Listener listener, int startFrame) {
        clearFlashAnimation();
        currentAnimation = (FlaAnimationPlayer) options.createFor(this);
        if (startFrame >= 0) {
            currentAnimation.setStartFrame(startFrame);
        }
        currentAnimation.listener = listener;
        currentAnimation.seek(0);
        return currentAnimation;
    }

    /**
     * Builds the animation from the cache with this view as its host and starts it over the image
     * (in place of any earlier one); endFrame, when not negative, is the frame it stops at.
     */
    public final FlaAnimationView playAnimation(AnimationFactory.AnimationBuilder builder,
            PlaybackControl.PlaybackListener listener, int endFrame) {
        // Pauses and drops any earlier view, so only one builder animation is drawn.
        stopAnimation();
        flaAnimation = (FlaAnimationView) builder.build(this);
        if (endFrame >= 0) {
            flaAnimation.gotoFrame(endFrame);
        }
        flaAnimation.listener = listener;
        flaAnimation.play();
        invalidate();
        return flaAnimation;
    }

    /** Stops and drops the animation that playAnimation started. */
    public final void stopAnimation() {
        if (flaAnimation != null) {
            flaAnimation.pause();
            flaAnimation = null;
            invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        clearFlashAnimation();
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn before the player, so the player ends up above it.
        if (flaAnimation != null) {
            flaAnimation.draw(canvas);
        }
        if (currentAnimation != null) {
            if (shouldClip) {
                int saveCount = canvas.save();
                // Widened by the dp50 dimension on every side: bounds 0,0,200,100 with a 50 px
                // inset become -50,-50,250,150.
                if (clipRect == null) {
                    clipRect = canvas.getClipBounds();
                    final int extraDimension = getResources().getDimensionPixelSize(R.dimen.dp50);
                    clipRect.inset(-extraDimension, -extraDimension);
                }
                canvas.clipRect(clipRect);
                currentAnimation.draw(canvas);
                canvas.restoreToCount(saveCount);
            } else if(clipByLocalRect) {
                int saveCount = canvas.save();
                if (clipRect == null) {
                    clipRect = canvas.getClipBounds();
                    final int extraDimension = getResources().getDimensionPixelSize(R.dimen.dp50);
                    clipRect.inset(-extraDimension, -extraDimension);
                }
                if (localRect == null) {
                    localRect = new Rect();
                }
                getLocalVisibleRect(localRect);
                localRect.set(clipRect.left, localRect.top + topOffset, clipRect.right, localRect.bottom);
                canvas.clipRect(localRect);
                currentAnimation.draw(canvas);
                canvas.restoreToCount(saveCount);
            } else {
                currentAnimation.draw(canvas);
            }
        }
    }

    public void setShouldClip(boolean shouldClip) {
        this.shouldClip = shouldClip;
    }

    /**
     * Turning this off does not bring shouldClip back; call setShouldClip(true) for that.
     */
    public void setShouldClipByLocalRect(boolean shouldClipByLocalRect) {
        if (shouldClipByLocalRect) {
            shouldClip = false;
        }
        this.clipByLocalRect = shouldClipByLocalRect;
    }
}
