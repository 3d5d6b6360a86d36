/*
 * Operations shared by the tribune and announcements controllers: send, page back, reload.
 */
package org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements;

public interface ITribunesAnnouncementsController {
    void sendText(String message);
    void loadPreviousPages(int page);
	void reload(int page);
}
