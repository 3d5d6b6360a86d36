/*
 * Animator contract: bind with init on a container view, then start and stop.
 */
package animation;

import android.view.View;

public interface AnimationController {
    public abstract void start();

    void init(View container);

    void stop();
}
