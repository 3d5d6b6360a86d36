/*
 * Loads data for one tab of GreatPersonProfileView when asked. showTab picks the async service and
 * load method for the index and passes the personId read from extras. Each result goes to a
 * ServiceResultAdapter built with that same index.
 */
package app.meldenor.callbacks;

import app.controller.ForkedViewController;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.GeneralGovernorTabAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;

public final class GreatPersonTabLoader extends ForkedViewController<GreatPersonProfileView> {

    public GreatPersonTabLoader() {
        super(GreatPersonProfileView.class);
    }

    // Tab 0 is the profile, tab 1 the governor tab, tab 2 the general tab.
    @Override
    public final void showTab(int tabIndex) {
        // An index outside 0 to 2 matches no case and requests nothing.
        switch (tabIndex) {
            case 0:
                // Without extras nothing is requested, so the tab gets no data.
                if (extras != null) {
                    // getInt returns 0 when personId is absent, and that 0 is sent to the service.
                    int personId = extras.getInt("personId");
                    AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                            new ServiceResultAdapter(0)).loadProfile(personId);
                }
                break;
            case 1:
                if (extras != null) {
                    int personId = extras.getInt("personId");
                    // Tabs 1 and 2 use the same service class but call different load methods.
                    // Each passes its own index to the adapter.
                    AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
                            new ServiceResultAdapter(1)).loadGovernorTab(personId);
                }
                break;
            case 2:
                if (extras != null) {
                    int personId = extras.getInt("personId");
                    AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
                            new ServiceResultAdapter(2)).loadGeneralTab(personId);
                }
                break;
        }
    }
}
