/*
 * Animation listener that, once the hint arrow's animation ends, waits 350 ms on the fragment's
 * main-thread handler and then runs HintStartRunnable to play the hint again.
 */
package app.wheel;

import android.os.Handler;
import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;

public final class HintAnimationListener extends AnimationListenerAdapter {

    public final WheelHintRunnable hintRunnable;

    public HintAnimationListener(WheelHintRunnable hintRunnable) {
        this.hintRunnable = hintRunnable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Handler handler = hintRunnable.fragment.handler;
        handler.postDelayed(new HintStartRunnable(HintAnimationListener.this), 350L);
    }

}
