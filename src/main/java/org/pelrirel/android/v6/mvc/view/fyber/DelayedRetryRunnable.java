/*
 * Runnable that, when run, calls notifyViewClosed on the FyberView it was built with.
 */
package org.pelrirel.android.v6.mvc.view.fyber;

final class DelayedRetryRunnable implements Runnable {

	final FyberView fyberView;

	DelayedRetryRunnable(FyberView fyberView) {
		this.fyberView = fyberView;
	}

	@Override
	public final void run() {
		fyberView.notifyViewClosed();
	}
}
