/*
 * Plays the title gloss animation over the whole relative layout, drawn after its children and
 * clipped to the layout's bounds raised slightly at the top. When AnimationSettings allows
 * animation, attaching schedules the start 700 ms later. If width or height is still 0 by then, a
 * TitleRelativeLayoutListener is registered as a one-time global layout listener instead.
 * Detaching removes a start that has not fired and disposes the player.
 */
package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtils;

import app.animation.TitleRelativeLayoutListener;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;

public class TitleAnimationRelativeLayout extends RelativeLayout {

    public FlaAnimationPlayer currentAnimation;
    public Rect clipRect;
    /** The delayed start that attaching posts; detaching takes it back. */
    private Runnable pendingPlay;

    public TitleAnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public final void playAnimation() {
        FlashViewFactory.Options factory = new FlashViewFactory.Options(R.raw.line_gloss_pop_background_title);
        factory.fillMode = 0;

        // Width and height are read now and fixed into the options, so calling this before
        // measurement would give a zero-sized player; the posted start guards against that.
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
                    // A zero side means layout has not happened yet.
                    if (height != 0 && width != 0) {
                        playAnimation();
                    } else {
                        // size not known yet, start once the layout is done
                        ViewUtils.addOnceGlobalLayoutListener(
                                TitleAnimationRelativeLayout.this,
                                new TitleRelativeLayoutListener(TitleAnimationRelativeLayout.this));
                    }
                }
            }, 700L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removes the scheduled start if it is still waiting, so a detached layout never creates a
        // player.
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
            // Made once, on the first draw, from the current clip bounds with the top pushed up by
            // the dp2 dimension; for example, a top of 0 and a 4 px dimension become -4.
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

    public TitleAnimationRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }
}
