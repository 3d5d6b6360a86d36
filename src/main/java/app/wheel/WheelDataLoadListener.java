/*
 * Reloads the wheel data from the service when a countdown finishes. The timer id is ignored, so
 * any timer using this listener triggers a load.
 */
package app.wheel;

import timer.CountdownTimer;

public final class WheelDataLoadListener implements CountdownTimer.CountdownListener {
    public final WheelOfFortuneFragment.GenerateTab holder;

    public WheelDataLoadListener(WheelOfFortuneFragment.GenerateTab holder) {
        this.holder = holder;
    }

    @Override
    public void onCountdownFinished(int timerId) {
        holder.owner.controller.getWheelOfFortuneService().load();
    }
}
