/*
 * Opens VillageFragment with the loaded village, added to the back stack; nothing happens when no
 * listener was given.
 */
package app.controller;

import village.VillageFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageResultCallback extends AbstractAsyncServiceCallback {

    public VillageResultCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            NavigationRequest<VillageEntity> request =
                    new NavigationRequest(VillageFragment.class, (VillageEntity) entity, null);
            request.addToBackStack = true;
            callback.onResult(request);
        }
    }
}
