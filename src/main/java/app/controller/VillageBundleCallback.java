/*
 * Opens VillageFragment with a loaded village and a fixed bundle, added to the back stack;
 * reloadVillage uses it.
 */
package app.controller;

import android.os.Bundle;

import village.VillageFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public VillageBundleCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The cast runs first, so a result that is not a VillageEntity throws before any request
        // is built; callback is used directly and must be non-null.
        VillageEntity villageEntity = (VillageEntity) entity;
        NavigationRequest<VillageEntity> request =
                new NavigationRequest(VillageFragment.class, villageEntity, bundle);
        request.addToBackStack = true;
        callback.onResult(request);
    }
}
