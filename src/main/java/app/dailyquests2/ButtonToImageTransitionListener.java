package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Plays the second half of a button-to-image transition when the button's animation ends: the
 * button is hidden and the image pops in from zero scale. Listeners and interpolators are cleared
 * on both views afterwards so their next animations start from a plain state.
 */
public final class ButtonToImageTransitionListener extends AnimatorListenerAdapter {
    public final Button button;
    public final ImageView image;

    public ButtonToImageTransitionListener(Button button, ImageView imageView) {
        super();
        this.button = button;
        this.image = imageView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        // INVISIBLE rather than GONE keeps the button's layout space, so the image's position does
        // not shift.
        this.button.setVisibility(View.INVISIBLE);
        // Clearing the listener keeps a later animation of this button from calling this
        // transition again.
        this.button.animate().setListener(null).setInterpolator(null);

        // The image starts at zero scale so the 300 ms overshoot animation grows it to full size.
        this.image.setScaleX(0.0f);
        this.image.setScaleY(0.0f);
        this.image.setVisibility(View.VISIBLE);

        this.image.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        ButtonToImageTransitionListener.this.image.animate().setListener(null).setInterpolator(null);
                    }
                });
    }
}
