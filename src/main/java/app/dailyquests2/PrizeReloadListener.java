/*
 * Reloads the wheel data through the presenter's async service when a countdown finishes. The
 * seconds value passed to the callback is not used.
 */
package app.dailyquests2;

import app.dailyquests.WheelOfFortunePresenter;
import timer.CountdownTimer;

public final class PrizeReloadListener implements CountdownTimer.CountdownListener {

    public final SpinListener.ClaimController controller;

    public PrizeReloadListener(SpinListener.ClaimController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCountdownFinished(int seconds) {
        ((WheelOfFortunePresenter) SpinListener.loadPresenter(this.controller.spinListener)).getAsyncService().load();
    }
}
