/*
 * Turns a completed service call into navigation to ShopFragment, passing the result through
 * uncast and with no arguments.
 */
package shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.shop.ui.ShopFragment;

public final class ImperialItemsCallbackC extends AbstractAsyncServiceCallback {
    public ImperialItemsCallbackC(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no callback set, the result is discarded.
        if (callback != null) {
            // The result keeps its own type in the request, so no ClassCastException can happen
            // here, and null is carried as is.
            NavigationRequest navigationRequest =
                    new NavigationRequest<>(ShopFragment.class, result, null);
            callback.onResult(navigationRequest);
        }
    }
}
