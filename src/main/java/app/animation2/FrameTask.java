/*
 * Executor task whose step forwards to the listener's onFrame only while running and not paused.
 * Unlike FrameLoop, it holds the listener with a strong reference.
 */
package app.animation2;

import org.pelrirel.android.v6.animation.flashanimation.FrameListener;

import org.pelrirel.android.v6.animation.flashanimation.FrameLoop;

public final class FrameTask extends FrameLoop {
    public final FrameListener target;

    public FrameTask(FrameListener target) {
        this.target = target;
    }

    @Override
    protected final void step() {
        if (this.running && !this.paused) {
            this.target.onFrame();
        }
    }
}
