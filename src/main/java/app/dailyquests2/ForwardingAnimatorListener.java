package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forwards an animation's end to a delegate listener, if one is set, and then re-enables the
 * spinner's layout when the flag is set.
 */
public final class ForwardingAnimatorListener extends AnimatorListenerAdapter {
    public final boolean callOwnerRefresh;
    public final Animator.AnimatorListener delegate;
    public final SpinListener.Spinner owner;

    public ForwardingAnimatorListener(SpinListener.Spinner spinner, Animator.AnimatorListener animatorListener, boolean z) {
        this.owner = spinner;
        this.delegate = animatorListener;
        this.callOwnerRefresh = z;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        Animator.AnimatorListener animatorListener = this.delegate;
        if(animatorListener != null) {
            // The delegate runs before layout is re-enabled, so its work is done before the next
            // layout pass.
            animatorListener.onAnimationEnd(animator);
        }
        if(this.callOwnerRefresh) {
            this.owner.spinListener.enableLayout();
        }
    }
}
