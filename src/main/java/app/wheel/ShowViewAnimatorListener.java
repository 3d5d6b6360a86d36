/*
 * Animator listener that makes a view visible as soon as an animation on it starts, so that a
 * fade-in from alpha 0 can be seen.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowViewAnimatorListener extends AnimatorListenerAdapter {

    public final View view;

    public ShowViewAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }

}
