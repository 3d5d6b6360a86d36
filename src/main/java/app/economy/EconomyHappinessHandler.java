/*
 * Starts a happiness load each time the screen's state is created or saved, each with a fresh
 * EconomyHappinessCallback that holds that state Bundle.
 */
package app.economy;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyHappinessAsyncService;

import app.controller.BaseScreenController;

public final class EconomyHappinessHandler extends BaseScreenController {
    @Override
    public final void onCreateState(Bundle savedInstanceState) {
        // On creation the service's loadPrevious runs with the string prev, and the incoming
        // Bundle is later copied into the navigation arguments.
        AsyncServiceFactory.createAsyncService(EconomyHappinessAsyncService.class, new EconomyHappinessCallback(savedInstanceState, navigationListener))
                .loadPrevious("prev");
    }

    @Override
    public final void onSaveState(Bundle outState) {
        // Saving calls loadNext, and the callback copies outState into its request arguments.
        AsyncServiceFactory.createAsyncService(EconomyHappinessAsyncService.class, new EconomyHappinessCallback(outState, navigationListener)).loadNext();
    }
}
