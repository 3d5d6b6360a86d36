/*
 * Wraps any finished service result, without a cast, into a request to open ShopFragment with no
 * arguments. The request is passed on through the inherited callback.
 */
package shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.shop.ui.ShopFragment;

public final class ImperialItemsCallbackB extends AbstractAsyncServiceCallback {
    public ImperialItemsCallbackB(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null callback makes this call do nothing.
        if (callback != null) {
            // Since there is no cast, any Serializable result, null included, is placed in the
            // request unchanged.
            NavigationRequest navigationRequest =
                    new NavigationRequest<>(ShopFragment.class, result, null);
            callback.onResult(navigationRequest);
        }
    }
}
