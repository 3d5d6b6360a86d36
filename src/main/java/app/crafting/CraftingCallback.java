/*
 * Forwards a crafting service result to the inherited callback as a navigation request that opens
 * ForgeFragment with the entity and no bundle.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import crafting.ForgeFragment;

public final class CraftingCallback extends AbstractAsyncServiceCallback {

    public CraftingCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // If no callback is set, the result is ignored without error.
        if (callback != null) {
            NavigationRequest resultRequest = new NavigationRequest<>(ForgeFragment.class, entity, null);
            callback.onResult(resultRequest);
        }
    }
}
