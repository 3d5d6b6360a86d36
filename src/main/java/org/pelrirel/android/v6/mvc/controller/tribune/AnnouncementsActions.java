/*
 * Five operations shared by both the announcements and tribune controllers.
 */
package org.pelrirel.android.v6.mvc.controller.tribune;

public interface AnnouncementsActions {
	void sendAnnouncement(String announcement);
	void loadAnnouncements3(int page);
	void showAnnouncements(int page);
	void openPlayer(int userId);
	void invitePlayer(int userId);
}
