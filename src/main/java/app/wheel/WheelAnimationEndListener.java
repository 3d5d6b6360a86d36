/*
 * When the wheel spin animation ends, this claims the prize through the owning fragment's
 * controller. With useCode set, it joins the pending reward's code, the current sector and a fixed
 * suffix, runs that string through n4_2.d, and sends the result with claimPrize(1, hash).
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.gms.internal.play_billing.n4_2;

import dailyquests.WheelOfFortuneController;

/**
 * Listener for wheel animation end
 */
public final class WheelAnimationEndListener extends AnimatorListenerAdapter {
    public final WheelOfFortuneFragment owner;
    public final boolean useCode;

    public WheelAnimationEndListener(WheelOfFortuneFragment owner, boolean useCode) {
        this.owner = owner;
        this.useCode = useCode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (useCode) {
            // The order is code, then sector, then suffix. For example, code "A" and sector 4 give
            // "A4" followed by the suffix.
            String str = owner.pendingPrize.getReward().getCode() + owner.model.getCurrentSector() + "SALT_PLACEHOLDER";
            WheelOfFortuneController wheelController = owner.controller;
            String hash = n4_2.d(str);
            // Without a hash the prize is claimed the plain way
            if (hash != null) {
                wheelController.getWheelOfFortuneService().claimPrize(1, hash);
            } else {
                wheelController.getWheelOfFortuneService().claimPrize();
            }
        } else {
            // This path never reads pendingPrize.
            WheelOfFortuneController wheelController = owner.controller;
            wheelController.getWheelOfFortuneService().claimPrize();
        }
    }
}
