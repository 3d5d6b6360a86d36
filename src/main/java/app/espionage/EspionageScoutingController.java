/*
 * Loads scouting data asynchronously, creating a fresh service and ScoutingListCallback on each
 * call, so every reply opens EspionageTabsFragment through the presenter callback.
 */
package app.espionage;

import android.os.Bundle;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageScoutingAsyncService;

public class EspionageScoutingController extends BasePresenter {

    @Override
    public final void onCreate2(Bundle savedState) {
        EspionageScoutingAsyncService scoutingAsyncService = AsyncServiceFactory.createAsyncService(
                EspionageScoutingAsyncService.class, new ScoutingListCallback(callback));
        // onCreate2 asks for the previous page with the argument prev, while onRestoreState asks
        // for the next page. Neither reads savedState.
        scoutingAsyncService.loadPrevious("prev");
    }

    @Override
    public final void onRestoreState(Bundle savedState) {
        EspionageScoutingAsyncService scoutingAsyncService = AsyncServiceFactory.createAsyncService(
                EspionageScoutingAsyncService.class, new ScoutingListCallback(callback));
        scoutingAsyncService.loadNext();
    }
}
