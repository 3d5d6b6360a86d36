/*
 * Loads the data for one tab of the alliance diplomacy screen, a ViewPresenter bound to
 * AllianceDiplomacyFragment. Each tab index starts one async service and hands it a
 * ViewServiceCallback tagged with that same index.
 */
package alliance;

import app.mvc.model.ViewPresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;

import alliance.diplomacy.AllianceDiplomacyFragment;

public final class AllianceDiplomacyLoader extends
        ViewPresenter<AllianceDiplomacyFragment> {

    public AllianceDiplomacyLoader() {
        super(AllianceDiplomacyFragment.class);
    }

    @Override
    public final void updateTab(int index) {
        // Indices 0 to 2 each start one request; any other index matches no case and loads
        // nothing. Tabs 1 and 2 use the same service and differ only in the flag passed to
        // loadReceivedSend: true for 1, false for 2.
        switch (index) {
            case 0:
                AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class,
                        new ViewServiceCallback(0))
                        .load();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class,
                        new ViewServiceCallback(1))
                        .loadReceivedSend(true);
                break;
            case 2:
                AsyncServiceFactory.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class,
                        new ViewServiceCallback(2))
                        .loadReceivedSend(false);
                break;
        }
    }
}
