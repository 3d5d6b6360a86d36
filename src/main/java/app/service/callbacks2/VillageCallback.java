/*
 * Opens VillageFragment with a village result through the constructor's listener, skipping
 * navigation when that listener is null. The request has no arguments and is marked for the back
 * stack.
 */
package app.service.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import village.VillageFragment;

 public final class VillageCallback extends AbstractAsyncServiceCallback {

    public VillageCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // A non-null entity must be a VillageEntity or the cast throws before the request
            // exists.
            NavigationRequest<VillageEntity> request = (NavigationRequest<VillageEntity>)
                    new NavigationRequest(VillageFragment.class, (VillageEntity) entity, null);
            // Set before handing the request over so the listener sees the flag when it acts on
            // the request.
            request.addToBackStack = true;
            callback.onResult(request);
        }
    }
}
