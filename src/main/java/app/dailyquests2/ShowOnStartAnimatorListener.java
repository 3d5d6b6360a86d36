/*
 * Makes a view visible as soon as an animation on it starts, so a view kept hidden until then is
 * shown for the whole animation.
 */
package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowOnStartAnimatorListener extends AnimatorListenerAdapter {

    public final View view;

    public ShowOnStartAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
