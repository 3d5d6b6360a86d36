/*
 * Ends the government countdown by calling returnToDispatcher on the fragment it was given, once
 * the CountdownTimer finishes.
 */
package app.government;

import timer.CountdownTimer;

public final class TimerFinishListener implements CountdownTimer.FinishListener {

    @Override
    public final void onTimerFinished() {
        this.fragment.returnToDispatcher();
    }

    public TimerFinishListener(GovernmentsFragment governmentsFragment) {
        this.fragment = governmentsFragment;
    }

    public final GovernmentsFragment fragment;
}
