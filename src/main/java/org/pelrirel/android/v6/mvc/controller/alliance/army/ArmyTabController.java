/*
 * Tab host controller for the alliance army screen, bound to AllianceArmyView through the
 * superclass constructor. Selecting a tab creates a fresh async service with a TabServiceCallback
 * carrying that tab's index, so the result goes back to the same tab. Tab 0 loads through
 * PelveTorArmyAsyncService and tab 1 through DonateArmyAsyncService.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.army;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.army.PelveTorArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;

public final class ArmyTabController extends TabHostController<AllianceArmyView> {
    
    public ArmyTabController() {
        super(AllianceArmyView.class);
    }
    
    @Override
    public final void selectTab(int index) {
        // Indexes other than 0 and 1 match no case and start no load.
        switch (index) {
            case 0: // throne hall army
                PelveTorArmyAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                        PelveTorArmyAsyncService.class, new TabServiceCallback(0));
                asyncService.loadTabs();
                break;
            case 1: // donate army
                DonateArmyAsyncService service2 = AsyncServiceFactory.createAsyncService(
                        DonateArmyAsyncService.class, new TabServiceCallback(1));
                service2.load(donateParam);
                break;
        }
    }
    
    /**
     * Read only when selectTab(1) runs, so it must be set before then; left unset, the field is
     * null and null is passed to load.
     */
    public String donateParam;
}
