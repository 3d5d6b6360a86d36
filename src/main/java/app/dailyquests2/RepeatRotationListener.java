package app.dailyquests2;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import android.animation.AnimatorListenerAdapter;

/**
 * Rotates its icon another 10 degrees each time an animation ends. The constructor always sets
 * repeat to true.
 */
public final class RepeatRotationListener extends AnimatorListenerAdapter {
    public final View icon;
    public final boolean repeat;

    public RepeatRotationListener(ImageView imageView) {
        this.repeat = true;
        this.icon = imageView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        if(this.repeat) {
            // The rotation is relative, so each call adds 10 degrees to the icon's current angle.
            this.icon.animate().rotationBy(10.0f).start();
        }
    }
}
