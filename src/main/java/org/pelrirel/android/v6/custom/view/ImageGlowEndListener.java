/*
 * When an image view's click glow finishes, disposes the player and clears glowAnimation, so
 * GlowClickListener's null check lets the next click start a fresh glow.
 */
package org.pelrirel.android.v6.custom.view;

import app.animation2.FlaView;

public final class ImageGlowEndListener implements FlaView.Listener {

    private final GlowClickListener clickListener;

    public ImageGlowEndListener(final GlowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onEnd() {
        if (clickListener.imageView.glowAnimation != null) {
            clickListener.imageView.glowAnimation.dispose();
            clickListener.imageView.glowAnimation = null;
        }
    }

    @Override
    public final void onFrame() {
    }
}
