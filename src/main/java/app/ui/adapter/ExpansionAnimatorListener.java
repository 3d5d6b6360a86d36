/*
 * End-of-animation callback for one row of ExpandableAnimatedAdapter. It clears that position's
 * animating flag, rebinds the row so it settles without animation, and then reports
 * onExpansionFinished with the direction.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ExpansionAnimatorListener extends AnimatorListenerAdapter {
    public final ExpandableAnimatedAdapter owner;
    public final int position;
    public final boolean expanding;

    public ExpansionAnimatorListener(ExpandableAnimatedAdapter owner, int position, boolean expanding) {
        this.owner = owner;
        this.position = position;
        this.expanding = expanding;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.animatingItems.put(position, false);
        owner.notifyItemChanged(position);
        owner.onExpansionFinished(position, expanding);
    }

}
