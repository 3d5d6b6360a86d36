/*
 * Wraps the crafting status result in a navigation request for ForgeFragment, without a bundle,
 * and forwards it to the inherited callback.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import crafting.ForgeFragment;

public final class CraftingStatusCallback extends AbstractAsyncServiceCallback {

    public CraftingStatusCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The status result is ignored if no callback is set.
        if (callback != null) {
            NavigationRequest statusRequest = new NavigationRequest<>(ForgeFragment.class, entity, null);
            callback.onResult(statusRequest);
        }
    }
}
