/*
 * Finishes an overlay hide animation: forwards the end event to an optional listener, then
 * re-enables the fragment's layout if unblockScreen was set at construction.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OverlayHideEndListener extends AnimatorListenerAdapter {

    final WheelOfFortuneFragment.OverlayController overlayController;
    final Animator.AnimatorListener onHidingEndListener;
    final boolean unblockScreen;

    OverlayHideEndListener(WheelOfFortuneFragment.OverlayController overlayController, Animator.AnimatorListener listener, boolean unblockScreen) {
        this.overlayController = overlayController;
        onHidingEndListener = listener;
        this.unblockScreen = unblockScreen;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The listener is null-checked and runs before enableLayout, so its code executes while
        // the layout is still disabled.
        if (onHidingEndListener != null) {
            onHidingEndListener.onAnimationEnd(animation);
        }
        if (unblockScreen) {
            overlayController.fragment.enableLayout();
        }
    }
}
