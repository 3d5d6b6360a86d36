package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes its view VISIBLE when the animation starts, so the view is on screen before the first
 * animated frame.
 */
public final class ShowOnAnimationStartListener extends AnimatorListenerAdapter {
    public final View view;

    public ShowOnAnimationStartListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.view.setVisibility(View.VISIBLE);
    }
}
