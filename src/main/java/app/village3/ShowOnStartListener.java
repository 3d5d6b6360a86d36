/*
 * At the start of the animation, makes the weakly held view visible if it still exists, and
 * removes only itself so a later run of the same animator skips it.
 */
package app.village3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ShowOnStartListener extends AnimatorListenerAdapter {
    public final WeakReference viewRef;

    public ShowOnStartListener(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animation.removeListener(this);
        View view = (View) viewRef.get();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
