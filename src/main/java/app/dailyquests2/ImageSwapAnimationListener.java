package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Swaps an image mid-flip: when the first half ends, the new bitmap is set and a second animation
 * rotates the view back by -180 degrees and scales it to 0.65.
 */
public final class ImageSwapAnimationListener extends AnimatorListenerAdapter {
    public final Bitmap bitmap;
    public final ImageView imageView;

    public ImageSwapAnimationListener(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        this.imageView.setImageBitmap(this.bitmap);
        // The listener is cleared first so the second half does not call this swap again; it runs
        // for 250 ms after a 90 ms delay.
        this.imageView.animate().setListener(null).rotationBy(-180.0f).scaleX(0.65f).scaleY(0.65f).setDuration(250L).setStartDelay(90L);
    }
}
