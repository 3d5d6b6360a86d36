/*
 * Fills ThroneHallArmyTabsView tab by tab: position 0 loads the army tabs, position 1 the alliance
 * army donations, each through a ViewServiceCallback carrying the position.
 */
package app.pelveTor;

import army.ThroneHallArmyTabsView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.armydonations.AllianceArmyDonationsAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.army.PelveTorArmyAsyncService;

import app.mvc.model.ViewPresenter;

public final class PelveTorArmyPagerController extends ViewPresenter<ThroneHallArmyTabsView> {
    public PelveTorArmyPagerController() {
        super(ThroneHallArmyTabsView.class);
    }

    @Override
    public final void updateTab(int pos) {
        // Positions other than 0 and 1 start no load, so any added tab needs its own case here.
        switch (pos) {
            case 0:
                AsyncServiceFactory.createAsyncService(PelveTorArmyAsyncService.class, new ViewServiceCallback(pos)).loadTabs();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(AllianceArmyDonationsAsyncService.class, new ViewServiceCallback(pos)).loadArmyDonations();
                break;
        }
    }
}
