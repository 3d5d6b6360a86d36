/*
 * Opens PremiumView after a premium activation. The result is cast to PremiumActivateExtendEntity
 * and sent with no bundle to the listener given at construction.
 */
package app.lannetra;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.premium2.PremiumView;

public final class PremiumActivateCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast runs only when a listener exists. For a non-null result of another type it
            // throws ClassCastException, and a null result is forwarded as null.
            callback.onResult(new NavigationRequest<>(PremiumView.class, (PremiumActivateExtendEntity) result, null));
        }
    }

    public PremiumActivateCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
