/*
 * Completes a text flip when the outgoing animation ends. It sets the stored text, then rotates
 * the view back by 180 degrees and returns it to full scale over 250 ms after a 90 ms delay.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextSwapListener extends AnimatorListenerAdapter {

    public final TextView view;

    public final String text;

    public TextSwapListener(TextView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.setText(text);
        // The listener is cleared first, because the view's animator keeps it and would otherwise
        // call this method again when the return animation ends.
        view.animate().setListener(null).rotationBy(-180.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).setStartDelay(90);
    }
}
