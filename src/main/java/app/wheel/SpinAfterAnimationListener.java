/*
 * Rotates the given image a further 10 degrees once an animator ends.
 */
package app.wheel;

import android.animation.Animator;
import android.widget.ImageView;

import android.animation.AnimatorListenerAdapter;

public final class SpinAfterAnimationListener extends AnimatorListenerAdapter {

    public final ImageView imageView;

    public SpinAfterAnimationListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // rotationBy adds to the current rotation, so an image at 30 degrees ends at 40.
        imageView.animate().rotationBy(10.0f).start();
    }
}
