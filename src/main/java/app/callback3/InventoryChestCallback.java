/*
 * Turns an inventory chest service result into a navigation request that opens
 * InventoryChestFragment through the presenter callback.
 */
package app.callback3;

import java.io.Serializable;

import app.items.InventoryChestFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class InventoryChestCallback extends AbstractAsyncServiceCallback {

    public InventoryChestCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result is dropped when no presenter callback is set at the time it arrives.
        if (callback != null) {
            // The result must be an InventoryChestTabEntity, or the cast throws
            // ClassCastException; the request's third argument is null.
            NavigationRequest request = new NavigationRequest(InventoryChestFragment.class, (InventoryChestTabEntity) result, null);
            callback.openView(request);
        }
    }
}
