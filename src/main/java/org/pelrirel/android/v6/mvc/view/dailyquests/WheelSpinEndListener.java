/*
 * When the wheel's spin animation ends, checks the fragment's model. If a claim is possible, it
 * blocks the layout, sets the wheel's reward to the current sector and starts the wheel's
 * spinListener. With canClaim false nothing changes.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

final class WheelSpinEndListener extends AnimatorListenerAdapter {

    final WheelOfFortuneFragment.OverlayController.WheelSpinController spinController;

    WheelSpinEndListener(WheelOfFortuneFragment.OverlayController.WheelSpinController spinController) {
        this.spinController = spinController;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The model is cast to WheelOfFortuneEntity, and canClaim and currentSector are read at
        // the moment the animation ends.
        WheelOfFortuneEntity entity = (WheelOfFortuneEntity) spinController.overlayController.fragment.model;
        if (entity.canClaim) {
            spinController.overlayController.fragment.disableLayout();
            spinController.overlayController.fragment.wheelView.setReward(entity.currentSector);
            WheelOfFortune fortune = spinController.overlayController.fragment.wheelView;
            // spinListener may be null; the reward is still set, but nothing further starts.
            if (fortune.spinListener != null) {
                fortune.spinListener.startSpin();
            }
        }
    }
}
