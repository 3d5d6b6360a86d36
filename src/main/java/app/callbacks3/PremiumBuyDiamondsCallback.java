/*
 * Casts a service result to PremiumBuyDiamondsEntity. It then asks the presenter callback to open
 * PremiumBuyDiamondsView with that entity and the extras bundle supplied at construction.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.premium2.PremiumBuyDiamondsView;

public final class PremiumBuyDiamondsCallback extends AbstractAsyncServiceCallback {
    /**
     * Handed unchanged to the navigation request. It may be null, in which case the view receives
     * no extras.
     */
    public final Bundle extras;

    public PremiumBuyDiamondsCallback(Bundle extras, PresenterCallback callback) {
        super(callback);
        this.extras = extras;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The presenter callback is dereferenced without a null check, so it must be non-null
        // here. Any other entity type fails the cast with ClassCastException.
        NavigationRequest request = new NavigationRequest<>(PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result, extras);
        callback.openView(request);
    }
}
