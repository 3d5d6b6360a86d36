/*
 * Runs when an animation ends: it puts new text into a TextView, then starts a second animation on
 * that view.
 */
package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextSwapAnimationListener extends AnimatorListenerAdapter {
    public final String text;
    public final TextView textView;

    public TextSwapAnimationListener(TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        // The text changes only once the preceding animation has finished.
        this.textView.setText(this.text);
        // Clearing the listener first stops this swap from running again when the follow-up
        // animation ends. The view then rotates by -180 degrees and scales back to 1 over 250 ms,
        // after a 90 ms delay.
        this.textView.animate().setListener(null).rotationBy(-180.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).setStartDelay(90L);
    }
}
