/*
 * Runs the second half of a text flip: when the first rotation ends, sets the new text and turns
 * the TextView back by 180 degrees, restoring scale 1 over 250 ms after a 90 ms delay.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

final class FlipTextListener extends AnimatorListenerAdapter {

    final WheelOfFortuneFragment.FlipAnimator flipAnimator;
    final TextView textView;
    final String text;

    FlipTextListener(WheelOfFortuneFragment.FlipAnimator flipAnimator, TextView textView, String text) {
        this.flipAnimator = flipAnimator;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        textView.setText(text);
        // Detaching the listener keeps the return animation from re-entering this callback and
        // resetting the text.
        textView.animate().setListener(null)
                .rotationBy(-180f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(250L).setStartDelay(90L);
    }
}
