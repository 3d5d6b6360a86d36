/*
 * Turns an async service reply into navigation: the result becomes the entity of a
 * NavigationRequest for VillageView, which is then sent through the inherited callback's openView.
 */
package app.callback2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Opens VillageView with the service result and the bundle given at construction, passed on
 * unchanged.
 */
public final class VillageBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public VillageBundleCallback(Bundle bundle, Presenter.PresenterCallback modelCallback) {
        super(modelCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException unless the result is a VillageEntity or null;
            // while the inherited callback is null, nothing opens.
            @SuppressWarnings("unchecked")
            NavigationRequest<VillageEntity> request = new NavigationRequest<>(VillageView.class, (VillageEntity) result, bundle);
            callback.openView(request);
        }
    }
}
