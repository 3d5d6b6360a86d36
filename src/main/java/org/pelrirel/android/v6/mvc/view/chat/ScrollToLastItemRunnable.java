/*
 * Smooth-scrolls the chat tab's list to its last item, doing nothing when the list or adapter is
 * unset or the adapter is empty.
 */
package org.pelrirel.android.v6.mvc.view.chat;

public final class ScrollToLastItemRunnable implements Runnable {
    public final ChatTabView tabView;

    public ScrollToLastItemRunnable(ChatTabView chatTabView) {
        this.tabView = chatTabView;
    }

    @Override
    public final void run() {
        if (!(tabView.recyclerView == null || tabView.adapter == null)) {
            // An empty adapter gives -1, which the check below skips.
            int position = tabView.adapter.getItemCount() - 1;
            if (position >= 0) {
                tabView.recyclerView.smoothScrollToPosition(position);
            }
        }
    }
}
