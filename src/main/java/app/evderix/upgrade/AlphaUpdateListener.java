/*
 * Fades the five reveal cards together: each frame of a float ValueAnimator sets the same alpha on
 * card1 through card5 of the shared EvderixRevealAnimator.
 */
package app.evderix.upgrade;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final EvderixRevealAnimator host;

    public AlphaUpdateListener(EvderixRevealAnimator host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value is cast to Float, so the animator driving this listener has to be built with
        // ofFloat.
        float a = (Float) animation.getAnimatedValue();
        EvderixRevealAnimator ga = host;
        ga.card1.setAlpha(a);
        ga.card2.setAlpha(a);
        ga.card3.setAlpha(a);
        ga.card4.setAlpha(a);
        ga.card5.setAlpha(a);
    }

}
