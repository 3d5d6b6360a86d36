package village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Turns the chat arrow once the chat has slid: to 180 degrees when it ends shown (margin 0),
 * back to 0 when it ends hidden.
 */
public final class BottomSheetHeightEndListener extends AnimatorListenerAdapter {
    public final VillageFragment fragment;
    public final int nextState;

    public BottomSheetHeightEndListener(VillageFragment fragment, int nextState) {
        this.fragment = fragment;
        this.nextState = nextState;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (fragment.chatArrowToggle != null) {
            fragment.chatArrowToggle.animate().rotation(nextState == 0 ? 180 : 0).start();
        }
    }
}
