/*
 * Wraps an IOButton's click listener. When animations are allowed, a click clears any shine and
 * hands off to GlowStartRunnable, which builds the glow and forwards the click later.
 */
package org.pelrirel.android.v6.custom.view;

import android.view.View;

import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;

public final class ClickGlowListener implements View.OnClickListener {

    final IOButton button;
    final View.OnClickListener listener;

    public ClickGlowListener(final IOButton button, final View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View v) {
        if (!AnimationSettings.isAnimationAllowed()) {
            if (listener != null) {
                listener.onClick(v);
            }
        } else if (button.glowAnimation == null) {
            if (button.shineAnimation != null) {
                button.shineAnimation.dispose();
                button.shineAnimation = null;
            }
            // The glow is built, and the click forwarded, on a later pass of the button's message
            // queue rather than in this call.
            button.post(new GlowStartRunnable(this, v));
        }
    }
}
