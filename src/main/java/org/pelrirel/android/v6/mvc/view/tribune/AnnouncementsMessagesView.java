/*
 * Announcements list that opens a linked report through the announcements controller.
 */
package org.pelrirel.android.v6.mvc.view.tribune;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.tribune.AnnouncementsController;

public class AnnouncementsMessagesView extends
        TribuneMessagesBaseView<AnnouncementsController> {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.announcements_messages);
    }

    @Override
    protected final void openReport(int reportId) {
        controller.openRalleNex(reportId);
    }
}
