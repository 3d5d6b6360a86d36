/*
 * Turns the end of an animator into a ViewContract step: when the animation finishes, the base
 * handler runs first, then the held callback proceeds unless it is null.
 */
package app.globalmap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.mvc.view.ViewContract;

public final class AnimationEndListener extends AnimatorListenerAdapter {

    private final ViewContract.Callback callback;

    public AnimationEndListener(ViewContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (callback != null) {
            callback.proceed();
        }
    }
}
