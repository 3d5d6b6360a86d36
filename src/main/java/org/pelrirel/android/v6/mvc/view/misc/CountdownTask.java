/*
 * Counts down CouncilView's secondsLeft on its handler, showing hours and minutes, and asks the
 * controller to reload once the count is negative.
 */
package org.pelrirel.android.v6.mvc.view.misc;

final class CountdownTask implements Runnable {
	final CouncilView view;

	CountdownTask(CouncilView view) {
		this.view = view;
	}

	// Ticks once a minute; the last tick waits only for the remaining seconds.
	@Override
	public void run() {
		int h = view.secondsLeft / 3600;
		int m = (view.secondsLeft % 3600) / 60;

		if (view.secondsLeft < 0) {
			view.controller.loadCouncil();

			view.handler.removeCallbacks(this);
		}

		// Example: with 30 s left it shows "00 : 00", the count becomes -30, and it reposts after
		// 30 s.
		view.secondsLeft -= 60;

		view.showTimeLeft(h, m);
		if (view.secondsLeft >= 0) {
			view.handler.postDelayed(this, 60000L);
		} else {
			int timeLeft = view.secondsLeft + 60;
			if (timeLeft >= 0) {
				view.handler.postDelayed(this, timeLeft * 1000);
			}
		}
	}
}
