/*
 * Turns a village result into a NavigationRequest for VillageFragment with no extra arguments,
 * sent only when a listener is present.
 */
package app.destroy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import village.VillageFragment;

public final class VillageDestroyCallback extends AbstractAsyncServiceCallback {

    public VillageDestroyCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The result is cast to VillageEntity, so any other type throws ClassCastException
            // before navigation happens.
            NavigationRequest request = new NavigationRequest(VillageFragment.class, (VillageEntity) result, null);
            callback.onResult(request);
        }
    }
}
