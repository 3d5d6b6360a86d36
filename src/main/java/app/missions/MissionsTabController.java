/*
 * Presenter for MissionsPagerFragment that loads data for the selected pager tab. Tab 0 loads
 * personal missions and tab 1 loads alliance missions, each through MissionsPersonalService with a
 * ViewServiceCallback carrying the same tab index. Any other index starts nothing.
 */
package app.missions;

import app.missiondetails.MissionsPagerFragment;
import app.mvc.model.ViewPresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;

public final class MissionsTabController extends ViewPresenter<MissionsPagerFragment> {

    public MissionsTabController() {
        super(MissionsPagerFragment.class);
    }

    @Override
    public void updateTab(int tab) {
        switch (tab) {
            case 0:
                AsyncServiceFactory
                        .createAsyncService(MissionsPersonalService.class, new ViewPresenter.ViewServiceCallback(0))
                        .loadPersonalMissions();
                break;
            case 1:
                AsyncServiceFactory
                        .createAsyncService(MissionsPersonalService.class, new ViewPresenter.ViewServiceCallback(1))
                        .loadAllianceMissions();
                break;
            default:
                return;
        }
    }
}
