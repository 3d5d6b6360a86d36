/*
 * Makes the stored view visible when the show animation it listens to starts, so the view appears
 * only once that animation is under way.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class OverlayShowStartListener extends AnimatorListenerAdapter {

    final WheelOfFortuneFragment.OverlayController overlayController;
    final View view;

    OverlayShowStartListener(WheelOfFortuneFragment.OverlayController overlayController, View view) {
        this.overlayController = overlayController;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
