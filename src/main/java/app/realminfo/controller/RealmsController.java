package app.realminfo.controller;

import app.controller.ForkedViewController;
import app.realm2.RealmInfoFragment;
import app.village2.VillagePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;

/**
 * Controller of the realm info tabs (features, end of era, realms). Every tab shows the realm info
 * of the calendar service, loaded again for the tab that is selected.
 */
public final class RealmsController extends ForkedViewController<RealmInfoFragment> {

    public RealmsController() {
        super(RealmInfoFragment.class);
    }

    /**
     * The controller of the realm info tab host.
     */
    public static RealmsController createInfoController() {
        return new RealmsController();
    }

    /**
     * The controller of the realms list tab, which loads and opens villages.
     */
    public static VillagePresenter createListController() {
        return new VillagePresenter();
    }

    @Override
    public final void showTab(int tabIndex) {
        AsyncServiceFactory.createAsyncService(CalendarService.class, new ServiceResultAdapter(tabIndex))
                .loadRealmInfo();
    }
}
