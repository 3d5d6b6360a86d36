/*
 * Turns a loaded village into a request to show VillageFragment. The request is added to the back
 * stack and carries the Bundle given at construction, such as the registration flags set by
 * RegisterPlayerCallback.
 */
package app.login.callbacks;

import android.os.Bundle;

import village.VillageFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class VillageLoadCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public VillageLoadCallback(Bundle arguments, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The entity must be a VillageEntity, or the cast throws.
        NavigationRequest next = new NavigationRequest(VillageFragment.class, (VillageEntity) entity, arguments);
        next.addToBackStack = true;
        // The inherited callback is called without a null check, so it must be set when a result
        // arrives.
        callback.onResult(next);
    }

}
