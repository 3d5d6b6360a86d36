package org.pelrirel.android.v6.mvc.view.chat;

import android.text.style.URLSpan;

import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Link click listener impl for {@link ChatTabView}
 */
public final class LinkClickListener implements ViewUtils.LinkClickListener {

    public final ChatTabView.ChatAdapter adapter;

    /**
     * Constructs a link click listener with the given adapter
     *
     * @param adapter The adapter
     */
    public LinkClickListener(ChatTabView.ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLinkClick(URLSpan span) {
        // With no report loader set, link clicks do nothing.
        if (adapter.ralleNexLoader != null) {
            try {
                // The span URL must hold a numeric report id. A non-numeric URL is logged and
                // ignored, so no report opens.
                int reportId = Integer.parseInt(span.getURL());
                adapter.ralleNexLoader.loadReport(reportId);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
    }
}
