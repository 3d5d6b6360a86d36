/*
 * Holds what a frame animation callback needs: the frame animation, the image it draws into, the
 * end listener passed in, and a finished flag that starts false.
 */
package app.dailyquests2;

import android.view.animation.Animation;
import android.widget.ImageView;

import app.animation3.FrameAnimation;

public final class SpinFrameListener implements FrameAnimation.FrameListener {

    public final FrameAnimation frame;
    public final ImageView imageView;
    public final Animation.AnimationListener endListener;
    public boolean finished;

    public SpinFrameListener(FrameAnimation frame, ImageView imageView, Animation.AnimationListener endListener) {
        this.frame = frame;
        this.imageView = imageView;
        this.endListener = endListener;
        this.finished = false;
    }
}
