/*
 * Starts the spin's frame animation after a lead-in view animation ends. The work is posted to the
 * spin view with a 100 ms delay. The frame animation is then reset to its first frame, given a
 * fresh SpinFrameListener carrying the end listener, and started with its image made visible.
 */
package app.dailyquests2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.animation3.FrameAnimation;
import org.pelrirel.android.v6.util.AnimationEndAdapter;

public final class SpinStartListener extends AnimationEndAdapter {

    public final SpinListener spin;
    public final Animation.AnimationListener endListener;

    public SpinStartListener(SpinListener spinListener, SpinAnimationListener spinAnimationListener) {
        this.spin = spinListener;
        this.endListener = spinAnimationListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        spin.spinView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        final ImageView imageView = spin.spinImage;
                        final FrameAnimation frame = spin.frameAnimation;

                        // Stopping the animation and selecting frame 0 before starting makes every
                        // run begin from the first frame, even if an earlier run was cut short.
                        frame.stop();
                        frame.selectDrawable(0);
                        frame.frameListener = new SpinFrameListener(frame, imageView, endListener);

                        imageView.setVisibility(View.VISIBLE);
                        frame.start();
                    }
                }
                , 100
        );
    }
}
