package app.dailyquests2;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

/**
 * Sets the fragment's wheel progress label to full opacity when an animation starts, so the label
 * is visible for the whole animation.
 */
public final class ResetAlphaOnStartListener extends AnimatorListenerAdapter {
    public final DailyQuestsFragment host;

    public ResetAlphaOnStartListener(DailyQuestsFragment host) {
        this.host = host;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.host.wheelProgressText.setAlpha(1.0f);
    }
}
