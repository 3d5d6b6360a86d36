/*
 * Sends the crafting info result to ForgeFragment by building a navigation request with no bundle
 * and giving it to the inherited callback.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import crafting.ForgeFragment;

public final class CraftingInfoCallback extends AbstractAsyncServiceCallback {

    public CraftingInfoCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Nothing happens when the inherited callback is null at result time.
        if (callback != null) {
            NavigationRequest infoRequest = new NavigationRequest<>(ForgeFragment.class, entity, null);
            callback.onResult(infoRequest);
        }
    }
}
