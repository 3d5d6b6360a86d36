/*
 * Writes each animated int value into the chat group's left margin and requests layout so the new
 * margin takes effect; the values must be Integers or the cast fails.
 */
package app.village3;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseVillageBarView fragment;
    public final LinearLayout.LayoutParams layoutParams;

    public MarginAnimatorListener(BaseVillageBarView fragment, LinearLayout.LayoutParams layoutParams) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
        fragment.chatGroup.requestLayout();
    }
}
