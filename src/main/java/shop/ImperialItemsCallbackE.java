/*
 * Builds a request to open ShopFragment from whatever result the service returns. It adds no cast
 * and no arguments before passing the request to the inherited callback.
 */
package shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.shop.ui.ShopFragment;

public final class ImperialItemsCallbackE extends AbstractAsyncServiceCallback {
    public ImperialItemsCallbackE(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A missing callback leaves the result unused.
        if (callback != null) {
            // The result is stored as given, so a null or unexpected type is passed on rather than
            // rejected.
            NavigationRequest navigationRequest =
                    new NavigationRequest<>(ShopFragment.class, result, null);
            callback.onResult(navigationRequest);
        }
    }
}
