/*
 * Animator end listener that makes a ViewContract callback proceed once the slide finishes;
 * runCallback attaches it to the left panel slide, and a null callback is ignored.
 */
package app.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.mvc.view.ViewContract;

public final class SlideEndListener extends AnimatorListenerAdapter {

    public final ViewContract.Callback callback;

    public SlideEndListener(ViewContract.Callback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.callback != null) {
            this.callback.proceed();
        }
    }
}
