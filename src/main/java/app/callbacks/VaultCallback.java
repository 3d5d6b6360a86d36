/*
 * Routes the vault service result to VaultFragment, casting it to VaultEntity and wrapping it as
 * the data of a NavigationRequest for the inherited listener.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.premium2.VaultFragment;

import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VaultCallback extends AbstractAsyncServiceCallback {
    public VaultCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When no listener is present nothing happens, not even the cast.
        if(callback != null){
            NavigationRequest request = new NavigationRequest<>(
                    VaultFragment.class,
                    (VaultEntity)result, null);
            callback.onResult(request);
        }
    }
} // vault result
