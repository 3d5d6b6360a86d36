/*
 * Starts the data load for a tab of AllianceTabsFragment. Tab 0 requests the alliance's members
 * and tab 1 opens its DalnoTo description, and each request's result goes to a
 * ServiceResultAdapter built with the same tab index.
 */
package app.alliance.presenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

import alliance2.AllianceTabsFragment;
import app.controller.ForkedViewController;

@ViewForked(AllianceTabsFragment.class)
public class AllianceTabController extends ForkedViewController<AllianceTabsFragment> {
    /**
     * Read on every showTab call. As an int field it is 0 until a caller assigns it, so it must be
     * set before a tab is shown.
     */
    public int allianceId;

    public AllianceTabController() {
        super(AllianceTabsFragment.class);
    }

    @Override
    public void showTab(int selectedTab) {
        // Any tab index other than 0 or 1 falls through the switch and starts no request.
        switch (selectedTab) {
            case 0: {
                AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new ServiceResultAdapter(0))
                        .loadMembers(allianceId);
                break;
            }
            case 1: {
                AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class, new ServiceResultAdapter(1))
                        .openOtherDalnoTo(allianceId);
                break;
            }
        }
    }
}
