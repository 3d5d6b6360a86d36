/*
 * When the animation it listens to ends, starts a second animation turning the fragment's chat
 * arrow to 180 degrees if expandedState is 0, or back to 0 otherwise.
 */
package app.village3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ArrowRotateEndListener extends AnimatorListenerAdapter {
    public final BaseVillageBarView fragment;
    public final int expandedState;

    public ArrowRotateEndListener(BaseVillageBarView fragment, int expandedState) {
        this.fragment = fragment;
        this.expandedState = expandedState;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int rotation = expandedState == 0 ? 180 : 0;
        fragment.chatArrowToggle.animate().rotation(rotation).start();
    }
}
