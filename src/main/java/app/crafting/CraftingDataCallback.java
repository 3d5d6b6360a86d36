/*
 * Packs the crafting data result, uncast, into a ForgeFragment navigation request with a null
 * bundle and passes it to the inherited callback.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import crafting.ForgeFragment;

public final class CraftingDataCallback extends AbstractAsyncServiceCallback {

    public CraftingDataCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // A missing callback makes this a no-op; the entity is simply dropped.
        if (callback != null) {
            NavigationRequest dataRequest = new NavigationRequest<>(ForgeFragment.class, entity, null);
            callback.onResult(dataRequest);
        }
    }
}
