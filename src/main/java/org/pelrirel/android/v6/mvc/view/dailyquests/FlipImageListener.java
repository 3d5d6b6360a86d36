/*
 * Runs the second half of an image flip: when the first rotation ends, swaps in the new bitmap and
 * turns the view back by 180 degrees while scaling it to 0.65.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

final class FlipImageListener extends AnimatorListenerAdapter {

    final WheelOfFortuneFragment.FlipAnimator flipAnimator;
    final ImageView view;
    final Bitmap bitmap;

    FlipImageListener(WheelOfFortuneFragment.FlipAnimator flipAnimator, ImageView view, Bitmap bitmap) {
        this.flipAnimator = flipAnimator;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setImageBitmap(bitmap);
        // setListener(null) detaches this listener, so the end of the return rotation does not
        // call back here and swap the bitmap again. The animation runs 250 ms after a 90 ms delay.
        view.animate().setListener(null)
                .rotationBy(-180f)
                .scaleX(0.65f)
                .scaleY(0.65f)
                .setDuration(250L).setStartDelay(90L);
    }
}
