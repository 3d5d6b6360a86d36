/*
 * Countdown finish handler that calls notifyViewClosed on the government tab when its anarchy
 * countdown reaches zero.
 */
package org.pelrirel.android.v6.mvc.view.government;

import org.pelrirel.android.v6.countdown.TextCountdownTimer;

final class TimerFinishListener implements TextCountdownTimer.FinishListener {

	final GovernmentFragment governmentFragment;

	TimerFinishListener(GovernmentFragment governmentFragment) {
		this.governmentFragment = governmentFragment;
	}

	@Override
	public final void onFinished() {
		governmentFragment.notifyViewClosed();
	}
}
