/*
 * Forwards tribune board paging and message sending to the service obtained through
 * toScreen(null).
 */
package announcements;

import tribune.TribuneAnnouncementsView;

/**
 * Presenter of the tribune board.
 */
public final class TribuneAnnouncementsController extends AnnouncementsPresenter {

    @Override
    public final void loadPage(int page) {
        service(toScreen(null)).loadTribune(page);
    }

    @Override
    public final void sendMessage(String message) {
        service(toScreen(null)).sendTribuneText(message);
    }

    @Override
    public final void handleEmptyResult() {
        // An empty result opens TribuneAnnouncementsView and reloads from page 1, not from the
        // page that came back empty.
        service(openScreen(TribuneAnnouncementsView.class)).loadTribune(1);
    }
}
