package org.pelrirel.android.v6.mvc.view.chat;

/**
 *  A runnable that tries to scroll the list view to the last item
 */
public final class ScrollToLastItemTask implements Runnable {

    /**
     * Scrolling is skipped while either view is null. An empty adapter gives position -1, so
     * nothing scrolls; three items scroll to position 2.
     */
    public final ChatTabView chatView;

    /**
     * Constructs a new scroll to last item task with the given chat view
     *
     * @param chatView The chat view
     */
    public ScrollToLastItemTask(ChatTabView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final void run() {
        if (this.chatView.messagesList != null && this.chatView.adapter != null) {
            int position = this.chatView.adapter.getItemCount() - 1;
            if (position >= 0) {
                this.chatView.messagesList.smoothScrollToPosition(position);
            }
        }
    }
}
