/*
 * Applies each integer produced by the slide animator as the chat group's left margin, then asks
 * for a new layout.
 */
package village;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

/**
 * Moves the chat group's left margin along with the slide animation of
 * {@link VillageFragment#animateBottomSheetHeight}.
 */
public final class BottomSheetHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VillageFragment fragment;
    public final LinearLayout.LayoutParams layoutParams;

    public BottomSheetHeightUpdateListener(VillageFragment fragment, LinearLayout.LayoutParams layoutParams) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator of int values; a float animator would throw
        // ClassCastException here.
        layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
        // Setting leftMargin alone does not move the view; the next layout pass applies it.
        fragment.chatGroup.requestLayout();
    }
}
