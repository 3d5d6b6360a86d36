/*
 * Loads the content of one tab at a time for a two-tab view; each position maps to its own async
 * service, and results return through a ViewServiceCallback tagged with that position.
 */
package app.pelveTor;

import army.MissionsModel;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.army.PelveTorArmyAsyncService;

import app.mvc.model.ViewPresenter;

public final class DonateArmyController extends ViewPresenter<MissionsModel> {
    /**
     * Must be set before tab 1 is requested, since it is passed to the donate service as is.
     */
    public String armyId;
    public DonateArmyController() {
        super(MissionsModel.class);
    }

    @Override
    public final void updateTab(int pos) {
        switch (pos) {
            case 0:
                AsyncServiceFactory.createAsyncService(PelveTorArmyAsyncService.class, new ViewServiceCallback(pos)).loadTabs();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
                        new ViewServiceCallback(pos)).load(armyId);
                break;
        }
    }
}
