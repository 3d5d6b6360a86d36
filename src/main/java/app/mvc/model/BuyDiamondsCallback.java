/*
 * Turns the result of the diamond purchase service into a request that opens
 * PremiumBuyDiamondsView with that entity.
 */
package app.mvc.model;

import java.io.Serializable;

import app.premium2.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BuyDiamondsCallback extends AbstractAsyncServiceCallback {
    public BuyDiamondsCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        // The request carries no arguments bundle, and the callback is used unchecked, so it must
        // be set when the result arrives.
        NavigationRequest<PremiumBuyDiamondsEntity> request = new NavigationRequest<>(PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result, null);
        callback.openView(request);
    }
}
