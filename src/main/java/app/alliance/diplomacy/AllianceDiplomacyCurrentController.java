/*
 * Starts loading the alliance's current diplomacy data and hands the result to a
 * CurrentServiceCallback, which turns it into a navigation request for the diplomacy tabs view.
 */
package app.alliance.diplomacy;

import app.controller.BaseScreenController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;

public final class AllianceDiplomacyCurrentController extends BaseScreenController {
    public final void loadData() {
        AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class,
                new CurrentServiceCallback(navigationListener)).load();
    }
}
