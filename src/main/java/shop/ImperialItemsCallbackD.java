/*
 * Routes any service result, uncast and with a null bundle, into a request for ShopFragment via
 * the inherited callback.
 */
package shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.shop.ui.ShopFragment;

public final class ImperialItemsCallbackD extends AbstractAsyncServiceCallback{
    public ImperialItemsCallbackD(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When the callback is null, the result is ignored.
        if (callback != null) {
            // Because nothing is cast, results of any Serializable type, and null, go into the
            // request unchanged.
            NavigationRequest navigationRequest =
                    new NavigationRequest<>(ShopFragment.class, result, null);
            callback.onResult(navigationRequest);
        }
    }
}
