/*
 * Forwards each service result to the listener held by the base callback, wrapping it in a
 * NavigationRequest with a null third argument.
 */
package app.throne.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.pelvetor.economy.PelveTorEconomyTabsView;

/**
 * Turns an economy service result into a navigation request for PelveTorEconomyTabsView.
 */
public final class PelveTorServiceCallback extends AbstractAsyncServiceCallback {
    public PelveTorServiceCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // If no listener was set, the result is dropped without navigation.
        if (this.callback != null) {
            this.callback.onResult(new NavigationRequest(
                    PelveTorEconomyTabsView.class, result, null));
        }
    }
}
