/*
 * Sends each board request through the announcements service. Page loads and posts go back to the
 * screen as updates, while an empty result reloads page 1 by opening the messages board view anew.
 */
package announcements;

import tribune.MessagesAnnouncementsView;

/**
 * Presenter of the alliance announcements board among the messages.
 */
public final class MessagesAnnouncementsController extends AnnouncementsPresenter {

    @Override
    public final void loadPage(int page) {
        service(toScreen(null)).loadAnnouncements(page);
    }

    @Override
    public final void sendMessage(String message) {
        service(toScreen(null)).sendAnnouncementsText(message);
    }

    @Override
    public final void handleEmptyResult() {
        service(openScreen(MessagesAnnouncementsView.class)).loadAnnouncements(1);
    }
}
