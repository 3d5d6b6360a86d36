package scenes;

import android.view.View;

import animation.AnimationController;

/**
 * The still login backdrop of the builds without an animated scene: the container keeps its
 * background, and start and stop have nothing to run.
 */
public final class SimpleAnimationController implements AnimationController {
    public View container;

    @Override
    public void init(View container) {
        this.container = container;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
