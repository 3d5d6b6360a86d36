/*
 * Passes a crafting-request result to the holder's update listener instead of navigating. The
 * result is tagged with a bundle whose craft_request flag is true.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;
import app.util.BundleFactory;
import android.os.Bundle;

public final class CraftingRequestCallback extends AbstractAsyncServiceCallback {
    public final CraftingCallbackHolder holder;

    public CraftingRequestCallback(CraftingCallbackHolder holder,
            ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.holder = holder;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The listener is read when the result arrives; if it is null, the result is dropped.
        if (holder.updateListener != null) {
            Bundle bundle = BundleFactory.create("craft_request", true);
            holder.updateListener.onResult(bundle, entity);
        }
    }
}
