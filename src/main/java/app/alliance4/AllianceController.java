/*
 * Presents a two-tab alliance page: updateTab starts one asynchronous load for the tab being
 * shown, using the alliance in allianceId. The reply is tagged with that tab's index through
 * ViewServiceCallback, so each result reaches its own tab.
 */
package app.alliance4;

import weldatec.WeldaTecTabFragment;
import cybemex.WeldaTecPage;
import app.mvc.model.ViewPresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

@ViewForked(WeldaTecTabFragment.class)
public class AllianceController extends ViewPresenter<WeldaTecPage> {

    /**
     * Set this before updateTab runs. If it is left unset it stays 0, and both loads ask for
     * alliance 0.
     */
    public int allianceId;

    public AllianceController() {
        super(WeldaTecPage.class);
    }

    @Override
    public final void updateTab(int which) {
        // Indices other than 0 and 1 start no request.
        switch (which) {
            case 0:
                AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
                        new ViewServiceCallback(0)).loadMembers(allianceId);
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class,
                        new ViewServiceCallback(1)).openOtherDalnoTo(allianceId);
                break;
        }
    }
}
