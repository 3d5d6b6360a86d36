/*
 * Delivers a crafting target result to the holder's update listener with no bundle, rather than
 * building a navigation request.
 */
package app.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class CraftingTargetCallback extends AbstractAsyncServiceCallback {
    public final CraftingTargetHolder holder;

    public CraftingTargetCallback(CraftingTargetHolder holder,
            ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.holder = holder;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Both the inherited callback and the holder's listener must be non-null, or nothing is
        // delivered.
        if (callback != null && holder.updateListener != null) {
            holder.updateListener.onResult(null, entity);
        }
    }
}
