package app.spy.callback;

import app.controller.BaseScreenController;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;

public final class SpyController extends BaseScreenController {

    @Override
    public void onCreateState(Bundle savedInstanceState) {
        // Mirrors the scouting pager: creating state requests the previous castle and saving state
        // requests the next.
        AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new EspionageCastleCallback(navigationListener)).loadPreviousCastle("prev");
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
        AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new EspionageCastleCallback(navigationListener)).loadNextCastle();
    }

    /**
     * Writes into the caller's extras, so extras must not be null and the caller sees the added
     * keys. The same bundle reaches ZennoVoCallback, which adds has_general.
     */
    public void loadZennoVo(int id, boolean rallyPoint, Bundle extras) {
        extras.putInt("spy_mission_id", id);
        extras.putBoolean("is_last_report", true);
        extras.putInt("spy_report_type", 1);
        AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class, new ZennoVoCallback(extras, navigationListener)).spyRallyPoint(id, rallyPoint);
    }
}
