/*
 * Routes a tab selection to an asynchronous espionage request for the espionage, counter-espionage
 * or scouting tab. selectTab maps index 0, 1 and 2 to a loader. Each loader builds a new
 * EspionageTabAsyncService through AsyncServiceFactory, with a TabServiceCallback tagged with the
 * same index, so the answer is delivered for that tab. Any other index is ignored and sends no
 * request.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabHostView;

public class EspionageTabHostController extends
        TabHostController<EspionageTabHostView> {

    private static final int ESPIONAGE_TAB = 0;
    private static final int COUNTER_ESPIONAGE_TAB = 1;
    private static final int SCOUTING_TAB = 2;

    public EspionageTabHostController() {
        super(EspionageTabHostView.class);
    }

    @Override
    public void selectTab(int targetIndex) {
        switch (targetIndex) {
        case ESPIONAGE_TAB:
            loadEspionageTab();
            break;
        case COUNTER_ESPIONAGE_TAB:
            loadCounterEspionageTab();
            break;
        case SCOUTING_TAB:
            loadScoutingTab();
            break;
        default:
            break;
        }
    }

    private void loadEspionageTab() {
        EspionageTabAsyncService service = getService(ESPIONAGE_TAB);
        // Only the espionage request passes the tab index on to the service; the other two loaders
        // call theirs with no argument.
        service.loadEspionageTab(ESPIONAGE_TAB);
    }

    private void loadCounterEspionageTab() {
        EspionageTabAsyncService service = getService(COUNTER_ESPIONAGE_TAB);
        service.loadCounterEspionageTab();
    }

    private void loadScoutingTab() {
        EspionageTabAsyncService service = getService(SCOUTING_TAB);
        service.loadScoutingTab();
    }

    /**
     * A new service and callback are built on every call rather than kept in a field.
     */
    private EspionageTabAsyncService getService(int tab) {
        EspionageTabAsyncService service = AsyncServiceFactory
                .createAsyncService(EspionageTabAsyncService.class,
                        new TabServiceCallback(tab));
        return service;
    }
}
