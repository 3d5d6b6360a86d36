package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;

/**
 * Applies a stored entity to the fragment through updateModel only after an animation ends, so the
 * model does not change while the animation plays.
 */
public final class UpdateAfterAnimationListener extends AnimatorListenerAdapter {
    public final DailyQuestsEntity entity;
    public final DailyQuestsFragment host;

    public UpdateAfterAnimationListener(DailyQuestsFragment dailyQuestsFragment, DailyQuestsEntity dailyQuestsEntity) {
        this.host = dailyQuestsFragment;
        this.entity = dailyQuestsEntity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.host.updateModel(this.entity);
    }
}
