/*
 * Plays the title gloss animation across the whole layout, drawn after the layout's own content
 * and clipped to its bounds stretched a little upward. Attaching posts the start 700 ms later when
 * AnimationSettings allows animation. If the layout still has no size at that point, a
 * TitleFrameLayoutListener is added as a one-time global layout listener instead. Detaching
 * cancels a start that has not run yet and disposes the player.
 */
package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtils;

import app.animation.TitleFrameLayoutListener;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;

public class TitleAnimationFrameLayout extends FrameLayout {

    public FlaAnimationPlayer currentAnimation;
    public Rect clipRect;
    /** The delayed start that attaching posts; detaching takes it back. */
    private Runnable pendingPlay;

    public TitleAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public final void playAnimation() {
        FlashViewFactory.Options factory = new FlashViewFactory.Options(R.raw.line_gloss_pop_background_title);
        factory.fillMode = 0;

        // The player is sized to the layout's current width and height, so this needs a measured
        // layout; the posted start checks for a zero size first.
        final float width = getWidth();
        final float height = getHeight();
        factory.targetWidth = width;
        factory.targetHeight = height;
        currentAnimation = (FlaAnimationPlayer) factory.createFor(this);
        currentAnimation.seek(0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (AnimationSettings.isAnimationAllowed()) {
            postDelayed(pendingPlay = new Runnable() {
                @Override
                public void run() {
                    int height = getHeight();
                    int width = getWidth();
                    // Either side being 0 means layout has not run yet.
                    if (height != 0 && width != 0) {
                        playAnimation();
                    } else {
                        // size not known yet, start once the layout is done
                        ViewUtils.addOnceGlobalLayoutListener(
                                TitleAnimationFrameLayout.this,
                                new TitleFrameLayoutListener(TitleAnimationFrameLayout.this));
                    }
                }
            }, 700L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancels the delayed start if it has not run yet, so no player is created after
        // detaching.
        removeCallbacks(pendingPlay);
        if (currentAnimation != null) {
            currentAnimation.dispose();
            currentAnimation = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentAnimation != null) {
            int saveCount = canvas.save();
            // Computed once, on the first draw: the clip bounds with the top raised by the dp2
            // dimension, so a top of 0 and a 4 px dimension give a top of -4.
            if (clipRect == null) {
                clipRect = canvas.getClipBounds();
                final int extraDimension = getResources().getDimensionPixelSize(R.dimen.dp2);
                clipRect.top -= extraDimension;
            }
            canvas.clipRect(clipRect);
            currentAnimation.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public TitleAnimationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }
}
