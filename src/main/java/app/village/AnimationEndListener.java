/*
 * When an animation ends, tells the village fragment's current controller, cast to a
 * service-request presenter, to continue its request; the fragment is the one given to the
 * constructor.
 */
package app.village;

import village.VillageFragment;
import android.view.animation.Animation;

import app.quests.ServiceRequestPresenter;
import org.pelrirel.android.v6.util.SimpleAnimationListener;

public final class AnimationEndListener extends SimpleAnimationListener {

    public final VillageFragment view;

    public AnimationEndListener(VillageFragment view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ((ServiceRequestPresenter) VillageFragment.peekControllerG(view)).continueRequest();
    }
}
