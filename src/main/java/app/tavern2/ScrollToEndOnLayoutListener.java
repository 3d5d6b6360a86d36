/*
 * After the ticket-pack container is laid out, waits 1200 ms on the fragment's handler and then
 * calls scrollToBottom(0). The handler is created in onChildLayoutReady, which must run first.
 */
package app.tavern2;

import android.view.ViewTreeObserver;

public final class ScrollToEndOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TavernBuyTicketsFragment fragment;

    public ScrollToEndOnLayoutListener(TavernBuyTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.scrollView.scrollToBottom(0);
            }
        }, 1200L);
    }
}
