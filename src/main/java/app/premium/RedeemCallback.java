/*
 * Turns an asynchronous service result into a navigation request for the premium redeem screen:
 * the entity is wrapped with PremiumRedeemView as the target and handed to the inherited callback,
 * and nothing happens when that callback is null.
 */
package app.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.premium.RedeemEntity;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.redeem.PremiumRedeemView;

public final class RedeemCallback extends AbstractAsyncServiceCallback {

    public RedeemCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // Any entity that is not a RedeemEntity fails this cast with a ClassCastException.
            NavigationRequest<?> navigationRequest = new NavigationRequest<>(
                    PremiumRedeemView.class, (RedeemEntity) entity, null
            );
            callback.onResult(navigationRequest);
        }
    }
}
