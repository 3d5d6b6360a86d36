package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Replaces a button with an image. When the button's animation ends, the button is hidden and the
 * image pops in from zero scale.
 */
public final class ButtonToImageListener extends AnimatorListenerAdapter {

    public final ImageView imageView;

    public final Button button;

    public ButtonToImageListener(Button button2, ImageView imageView2) {
        this.button = button2;
        this.imageView = imageView2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // INVISIBLE, so the button keeps its space in the layout.
        button.setVisibility(View.INVISIBLE);
        // The listener and interpolator are cleared so later animations on the button do not rerun
        // this swap.
        button.animate().setListener(null).setInterpolator(null);
        imageView.setScaleX(0.0f);
        imageView.setScaleY(0.0f);
        // Scale is set to zero first so the image does not show at full size before it grows.
        imageView.setVisibility(View.VISIBLE);
        imageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
            @Override
            public final void run() {
                // After the pop, the image's animator is reset so later animations do not inherit
                // the overshoot interpolator.
                ButtonToImageListener.this.imageView.animate().setListener(null).setInterpolator(null);
            }
        });
    }
}
