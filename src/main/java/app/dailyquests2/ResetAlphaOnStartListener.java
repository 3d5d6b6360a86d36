package app.dailyquests2;

import android.animation.Animator;

import org.pelrirel.android.v6.util.AnimationListener;

public final class ResetAlphaOnStartListener extends AnimationListener {
    public final DailyQuestsFragment host;

    public ResetAlphaOnStartListener(DailyQuestsFragment host) {
        this.host = host;
    }

    @Override // org.pelrirel.android.v6.util.AnimationListener, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Restores full opacity on the progress text as soon as the animation starts, whatever its
        // alpha was.
        this.host.wheelProgressText.setAlpha(1.0f);
    }
}
