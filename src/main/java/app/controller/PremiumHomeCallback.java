/*
 * Callback that loadPremiumHome uses to turn the premium home result into a navigation request.
 */
package app.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;

/**
 * Opens PremiumHomeView with the premium home entity and the bundle passed to loadPremiumHome.
 */
public final class PremiumHomeCallback extends AbstractAsyncServiceCallback {
    /**
     * Used unchanged as the request's bundle.
     */
    public final Bundle bundle;

    public PremiumHomeCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // With no listener the result is dropped; the entity must be a PremiumHomeEntity or the
        // cast throws, and addToBackStack stays false.
        if (callback != null) {
            NavigationRequest<PremiumHomeEntity> request =
                    new NavigationRequest(PremiumHomeView.class, (PremiumHomeEntity) entity, bundle);
            callback.onResult(request);
        }
    }
}
