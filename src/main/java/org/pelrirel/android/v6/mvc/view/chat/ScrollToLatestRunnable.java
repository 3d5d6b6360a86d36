/*
 * Runnable that, when the chat tab's recycler view and adapter both exist, passes the adapter's
 * a() result minus one to the view's b(), but only if that value is non-negative.
 */
package org.pelrirel.android.v6.mvc.view.chat;

final class ScrollToLatestRunnable implements Runnable {
	final ChatTabView chatTabView;

	ScrollToLatestRunnable(ChatTabView chatTabView) {
		this.chatTabView = chatTabView;
	}

	@Override
	public final void run() {
		if (this.chatTabView.recyclerView != null && this.chatTabView.adapter != null) {
			int latestPosition = this.chatTabView.adapter.a() - 1;
			if (latestPosition >= 0) {
				this.chatTabView.recyclerView.b(latestPosition);
			}
		}

	}
}
