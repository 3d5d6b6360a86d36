/*
 * Handles link clicks in chat text by reading the span's URL as an integer player id and
 * forwarding it to the adapter's report listener, which must be a PlayerIdClickListener.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import android.text.style.URLSpan;

import org.pelrirel.android.v6.util.ViewUtils;

public final class UrlSpanClickListener implements ViewUtils.LinkClickListener {
    public final ChatTabView.ChatAdapter linkHandler;

    public UrlSpanClickListener(ChatTabView.ChatAdapter chatAdapter) {
        this.linkHandler = chatAdapter;
    }

    @Override
    public final void onLinkClick(URLSpan span) {
        // With no listener attached, link clicks are ignored.
        if (linkHandler.reportListener != null) {
            try {
                // The span's URL carries the clicked player's id
                int id = Integer.parseInt(span.getURL());
                ((ChatTabView.PlayerIdClickListener) linkHandler.reportListener).onPlayerClicked(id);
            } catch (NumberFormatException e) {
                // A URL that is not a valid integer is logged and dropped, so the listener is not
                // called.
                e.printStackTrace();
            }
        }
    }
}
