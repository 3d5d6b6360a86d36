/*
 * Opens VillageFragment with the current village once the village service answers, by wrapping the
 * result in a NavigationRequest and passing it to the inherited listener.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import village.VillageFragment;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CurrentVillageCallback extends AbstractAsyncServiceCallback {
    public CurrentVillageCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if(callback != null){
            // The cast accepts only a VillageEntity, and null also passes; any other type throws
            // ClassCastException here.
            NavigationRequest request = new NavigationRequest(
                    VillageFragment.class,
                    (VillageEntity)result, null);
            callback.onResult(request);
        }
    }
} // village info get result
