/*
 * Sends a taxes result to EconomyView with no arguments, and only when a listener is present.
 */
package app.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class EconomyTaxesCallback extends AbstractAsyncServiceCallback {

    public EconomyTaxesCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // No tab index is put in the request, unlike the happiness callback that sets
            // arg_selected_tab.
            NavigationRequest request = new NavigationRequest<>(EconomyView.class, result, null);
            callback.onResult(request);
        }
    }
}
