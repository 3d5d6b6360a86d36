/*
 * Runs when the diamonds counter's text animation ends, then registers a once-only global layout
 * listener on the right ornament so its width is read on the next layout pass.
 */
package app.tavern2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.util.ViewUtils;

public final class RightOrnamentAnimationListener extends AnimatorListenerAdapter {

    public final TavernBuyTicketsFragment fragment;

    public RightOrnamentAnimationListener(TavernBuyTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewUtils.addOnceGlobalLayoutListener(fragment.rightOrnament, new RightOrnamentLayoutListener(this));
    }
}
