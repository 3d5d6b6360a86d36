/*
 * Backstop end for a button's click glow. It is posted 2000 ms after the glow starts, disposes any
 * player still set and clears the field, which lets clicks start a new glow again.
 */
package org.pelrirel.android.v6.custom.view;

public final class ButtonGlowTimeoutRunnable implements Runnable {

    final private GlowStartRunnable startRunnable;

    public ButtonGlowTimeoutRunnable(final GlowStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public final void run() {
        if (startRunnable.clickListener.button.glowAnimation != null) {
            startRunnable.clickListener.button.glowAnimation.dispose();
            startRunnable.clickListener.button.glowAnimation = null;
        }
    }
}
