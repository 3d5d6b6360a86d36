package app.throne.economy;

import android.os.Bundle;

import app.controller.BaseScreenController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyCurrentHoldingAsyncService;

/**
 * Each state hook starts a current-holding economy request. The result navigates through
 * PelveTorServiceCallback with the listener present at call time.
 */
public final class PelveTorEconomyPager extends BaseScreenController {
    @Override
    public final void onSaveState(Bundle bundle) {
        // Every state save sends a loadNext request, so this runs on each save, not once.
        AsyncServiceFactory.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class, new PelveTorServiceCallback(this.navigationListener)).loadNext();
    }

    @Override
    public final void onCreateState(Bundle bundle) {
        // The "prev" argument goes to loadPrevious as given.
        AsyncServiceFactory.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class, new PelveTorServiceCallback(this.navigationListener)).loadPrevious("prev");
    }
}
