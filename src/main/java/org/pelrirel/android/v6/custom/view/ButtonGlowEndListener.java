/*
 * Ends a button's click glow. When the glow player finishes, it is disposed and the button's
 * glowAnimation is cleared, so ClickGlowListener can start a new glow on the next click.
 */
package org.pelrirel.android.v6.custom.view;

import app.animation2.FlaView;

public final class ButtonGlowEndListener implements FlaView.Listener {

    final private GlowStartRunnable startRunnable;

    public ButtonGlowEndListener(final GlowStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public final void onEnd() {
        if (startRunnable.clickListener.button.glowAnimation != null) {
            startRunnable.clickListener.button.glowAnimation.dispose();
            startRunnable.clickListener.button.glowAnimation = null;
        }
    }

    @Override
    public final void onFrame() {
    }
}
