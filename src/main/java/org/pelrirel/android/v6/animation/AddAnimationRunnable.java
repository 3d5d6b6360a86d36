/*
 * Posted by the layout's runNext, it builds a player from the options with the layout as host,
 * appends it to the layout's queuedAnimations so onDraw draws it, seeks it to frame zero and tells
 * the layout's listener through onAnimationReady.
 */
package org.pelrirel.android.v6.animation;

import java.util.ArrayList;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;

public final class AddAnimationRunnable implements Runnable {

    public final AnimationLayerFrameLayout layout;
    public final FlashViewFactory.Options factory;

    public AddAnimationRunnable(AnimationLayerFrameLayout layout, final FlashViewFactory.Options factory) {
        this.layout = layout;
        this.factory = factory;
    }

    @Override
    public final void run() {
        // Created lazily here; clearAnimations and onDraw both allow it to be null.
        if (layout.queuedAnimations == null) {
            layout.queuedAnimations = new ArrayList<FlaAnimationPlayer>();
        }
        FlaAnimationPlayer player = (FlaAnimationPlayer) factory.createFor(layout);
        player.listener = null;
        layout.queuedAnimations.add(player);
        player.seek(0);

        if (layout.onAnimationListener != null) {
            layout.onAnimationListener.onAnimationReady(player);
        }
    }
}
