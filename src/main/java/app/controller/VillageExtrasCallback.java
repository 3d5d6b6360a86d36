/*
 * Opens VillageFragment with the loaded village and the given extras, added to the back stack, and
 * drops the result when no listener was given.
 */
package app.controller;

import android.os.Bundle;

import village.VillageFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageExtrasCallback extends AbstractAsyncServiceCallback {
    public final Bundle extras;

    public VillageExtrasCallback(Bundle extras, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.extras = extras;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            NavigationRequest<VillageEntity> request =
                    new NavigationRequest(VillageFragment.class, (VillageEntity) entity, extras);
            // ScreenNavigator's default onResult passes this on as the presenter request's
            // clearStack.
            request.addToBackStack = true;
            callback.onResult(request);
        }
    }
}
