/*
 * Builds a ForgeFragment navigation request around the crafting result, with no bundle, and
 * delivers it through the inherited callback.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import crafting.ForgeFragment;

public final class CraftingResultCallback extends AbstractAsyncServiceCallback {

    public CraftingResultCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Without a callback the result goes nowhere and no screen opens.
        if (callback != null) {
            NavigationRequest resultRequest = new NavigationRequest<>(ForgeFragment.class, entity, null);
            callback.onResult(resultRequest);
        }
    }
}
