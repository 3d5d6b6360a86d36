/*
 * Turns the diamond purchase service result into a request to open PremiumBuyDiamondsView, with no
 * extras bundle, and hands it to the listener given at construction.
 */
package app.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.premium2.PremiumBuyDiamondsView;

public final class DiamondsBuyCallback extends AbstractAsyncServiceCallback {

    public DiamondsBuyCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The entity must be a PremiumBuyDiamondsEntity; any other type throws ClassCastException
        // here.
        NavigationRequest<PremiumBuyDiamondsEntity> kffNavigatorRequest =
                new NavigationRequest<>(PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) entity, null);
        callback.onResult(kffNavigatorRequest);
    }
}
