/*
 * Opens CraftingScrapFragment with the scrap result and no bundle, through the inherited callback.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import crafting.CraftingScrapFragment;

public final class CraftingScrapCallback extends AbstractAsyncServiceCallback {

    public CraftingScrapCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The cast throws ClassCastException if the service returns any other type; a null
            // entity passes the cast unchanged.
            NavigationRequest scrapRequest = new NavigationRequest<>(CraftingScrapFragment.class, (CraftingEntity) entity, null);
            callback.onResult(scrapRequest);
        }
    }
}
