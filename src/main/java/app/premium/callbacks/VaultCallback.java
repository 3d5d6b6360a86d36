/*
 * Wraps a VaultEntity result in a navigation request for VaultFragment, with no extra bundle, and
 * passes it to the async-call listener.
 */
package app.premium.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.premium2.VaultFragment;

public final class VaultCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a listener the result is dropped; a non-null result of another type throws
        // ClassCastException.
        if (callback != null) {
            NavigationRequest newNav = new NavigationRequest(VaultFragment.class, (VaultEntity) entity, null);
            callback.onResult(newNav);
        }
    }

    public VaultCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
