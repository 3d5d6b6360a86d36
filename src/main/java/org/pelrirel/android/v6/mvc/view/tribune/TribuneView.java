/*
 * Main tribune board; it sets its title and opens a linked report through the tribune controller.
 */
package org.pelrirel.android.v6.mvc.view.tribune;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.tribune.TribuneController;

public class TribuneView extends TribuneMessagesBaseView<TribuneController> {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.tribune);
    }

    @Override
    protected final void openReport(int reportId) {
        controller.openRalleNex(reportId);
    }

}
