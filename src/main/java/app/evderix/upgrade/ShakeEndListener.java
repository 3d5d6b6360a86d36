/*
 * Picks the next step once a shake ends. A true getHasReward starts revealReward, while null or
 * false starts a 300 s shake of one twentieth of the frame width (20 px for a 400 px frame) and
 * marks the animator idle.
 */
package app.evderix.upgrade;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class ShakeEndListener extends AnimatorListenerAdapter {

    public final EvderixRevealAnimator host;

    public ShakeEndListener(EvderixRevealAnimator host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        EvderixRevealAnimator ga = host;
        if (ga.model.getHasReward() != null && ga.model.getHasReward()) {
            ga.revealReward();
        } else {
            EvderixRevealAnimator.shakeView(ga.frameLayout, 300, ga.frameLayout.getWidth() / 20f, false);
            ga.isIdle = true;
        }
    }

}
