/*
 * Wraps an inventory chest tab result in a navigation request for InventoryChestView and hands it
 * to the navigator callback.
 */
package app.service.callbacks2;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryChestView;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class InventoryChestCallback extends AbstractAsyncServiceCallback {
    public InventoryChestCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // the result is dropped when no navigator is set at the time it arrives.
        if (this.callback != null) {
            // No extra arguments are sent, so the Bundle is null. The cast requires an
            // InventoryChestTabEntity result, or ClassCastException is thrown.
            this.callback.onResult(new NavigationRequest(InventoryChestView.class, (InventoryChestTabEntity) e, null));
        }
    }
}
