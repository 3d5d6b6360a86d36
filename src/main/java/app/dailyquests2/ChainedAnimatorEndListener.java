package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Resets a holder after an animation ends, then optionally re-enables the spinner's layout, then
 * forwards the end event to a chained listener when one is set.
 */
public final class ChainedAnimatorEndListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener next;
    public final boolean runAfter;
    public final SpinListener.Holder target;
    public final SpinListener.Spinner spinner;

    public ChainedAnimatorEndListener(SpinListener.Spinner spinner, SpinListener.Holder holder, boolean z) {
        this.spinner = spinner;
        this.target = holder;
        this.runAfter = z;
        this.next = null;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The reset runs before layout is re-enabled, so the holder is back in its initial state
        // before any layout pass.
        this.target.reset();
        if(this.runAfter) {
            this.spinner.spinListener.enableLayout();
        }

        // The constructor always sets next to null, so this forwarding only happens if the field
        // is assigned some other way.
        if(this.next != null) {
            this.next.onAnimationEnd(animator);
        }
    }
}
