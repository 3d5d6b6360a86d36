/*
 * When an animation ends, tells the village view's animation controller that the animation
 * finished; the other animation events are left to the adapter.
 */
package app.views;

import android.view.animation.Animation;

import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.AnimationListenerAdapter;

import quests.VillageAsyncController;

public final class VillageAnimationEndListener extends AnimationListenerAdapter {
    public final VillageView threndy;

    public VillageAnimationEndListener(VillageView threndy) {
        this.threndy = threndy;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        ((VillageAsyncController) VillageView
                .accessAnimationController(threndy))
                .onAnimationFinished();
    }
}
