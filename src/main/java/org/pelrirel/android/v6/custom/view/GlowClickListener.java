/*
 * Wraps an IOAnimatedImageView's click listener. With animations off, the click is forwarded at
 * once. Otherwise, if no glow is playing, it builds a fast glow burst over the image content and
 * runs it on a FrameLoop, with ImageGlowEndListener clearing it at the end, and it forwards the
 * click straight away. Clicks made during a glow are not forwarded.
 */
package org.pelrirel.android.v6.custom.view;

import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;

import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;
import app.animation2.FrameLoop;

public final class GlowClickListener implements View.OnClickListener {
    final IOAnimatedImageView imageView;

    private final View.OnClickListener listener;

    public GlowClickListener(final IOAnimatedImageView imageView, final View.OnClickListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View v) {

        if (!AnimationSettings.isAnimationAllowed()) {
            if (listener != null) {
                listener.onClick(v);
            }
        } else if (imageView.glowAnimation == null) {

            // Clipping is turned off on the parent, so drawing can spill past the image's own
            // bounds. A parent that is not a ViewGroup throws ClassCastException here.
            ViewGroup parent = (ViewGroup) imageView.getParent();
            parent.setClipChildren(false);
            parent.setClipToPadding(false);

            FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.glow_burst_fast);

            // The burst covers the padded content box: a 100×100 view with 10 px padding gives an
            // 80×80 target pivoted at (10, 10).
            options.targetWidth = (imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight());
            options.targetHeight = (imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom());
            options.pivotX = imageView.getPaddingLeft();
            options.pivotY = imageView.getPaddingTop();
            options.fps = 45;
            imageView.glowAnimation = (FlaAnimationPlayer) options.createFor(imageView);
            imageView.glowAnimation.listener = new ImageGlowEndListener(this);
            imageView.glowAnimation.rootFrame.reset();
            // A new FrameLoop is made only when the player lacks one; unpausing happens either
            // way.
            if (imageView.glowAnimation.frameLoop == null) {
                FrameLoop loop = new FrameLoop(imageView.glowAnimation);
                imageView.glowAnimation.frameLoop = loop;
                loop.setRunning(true);
                loop.post(loop);
            }
            imageView.glowAnimation.frameLoop.paused = false;

            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
