/*
 * Holds the frame drawable, image view and listener for one arrow reveal; DelayedRevealListener
 * stores it as the drawable's controller.
 */
package app.wheel;

import android.view.animation.Animation;
import android.widget.ImageView;

import app.drawable.FrameAnimationDrawable;

public final class PendingReveal {

    public final FrameAnimationDrawable drawable;
    public final ImageView imageView;
    public final Animation.AnimationListener listener;
    /**
     * Starts false; a new instance is made for every reveal, so it never carries over between
     * runs.
     */
    public boolean finished;

    public PendingReveal(FrameAnimationDrawable frameAnimationDrawable, ImageView imageView2, Animation.AnimationListener animationListener) {
        this.drawable = frameAnimationDrawable;
        this.imageView = imageView2;
        this.listener = animationListener;
        this.finished = false;
    }
}
