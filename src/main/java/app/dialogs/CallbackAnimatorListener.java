/*
 * Adapts an Animator's end and cancel events to a FlaView.Listener, so curtain slide-outs finish
 * through the same onEnd path as a Flash animation.
 */
package app.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.animation2.FlaView;

/*
  Notifies the callback when the curtain animation ends or is cancelled
 */
public final class CallbackAnimatorListener extends AnimatorListenerAdapter {
    /**
     * May be null, in which case both handlers do nothing beyond the adapter defaults.
     */
    public final FlaView.Listener callback;

    public CallbackAnimatorListener(FlaView.Listener callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (callback != null) {
            callback.onEnd();
        }
    }
}
