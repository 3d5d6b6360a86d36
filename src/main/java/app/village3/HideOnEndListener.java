/*
 * When the animation ends, removes every listener from the animator, then hides the referenced
 * view (alpha 0, GONE) only if the weak reference has not been cleared.
 */
package app.village3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final WeakReference viewRef;

    public HideOnEndListener(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animation.removeAllListeners();
        View view = (View) viewRef.get();
        if (view != null) {
            view.setAlpha(0f);
            view.setVisibility(View.GONE);
        }
    }
}
