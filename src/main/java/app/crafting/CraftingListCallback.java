/*
 * Hands the crafting list result to the inherited callback as a request to open ForgeFragment,
 * with the entity as data and no bundle.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import crafting.ForgeFragment;

public final class CraftingListCallback extends AbstractAsyncServiceCallback {

    public CraftingListCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // When no callback is present the list result is silently discarded.
        if (callback != null) {
            NavigationRequest listRequest = new NavigationRequest<>(ForgeFragment.class, entity, null);
            callback.onResult(listRequest);
        }
    }
}
