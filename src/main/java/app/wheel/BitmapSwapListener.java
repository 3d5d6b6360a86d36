/*
 * Swaps in a new bitmap at the end of the first half of a flip, then turns the view back 180
 * degrees and scales it to 0.65.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapSwapListener extends AnimatorListenerAdapter {

    public final ImageView view;

    public final Bitmap bitmap;

    public BitmapSwapListener(ImageView view, Bitmap bitmap2) {
        this.view = view;
        this.bitmap = bitmap2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        view.setImageBitmap(bitmap);
        // The listener is cleared first so the end of this second animation does not run this
        // method again.
        view.animate().setListener(null).rotationBy(-180.0f).scaleX(0.65f).scaleY(0.65f).setDuration(250).setStartDelay(90);
    }
}
