package app.map;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.map.found.FoundTerrainsFragment;

/**
 * Turns a FoundTerrainsEntity result into navigation to FoundTerrainsFragment, passing the
 * caller's bundle along unchanged.
 */
public final class FoundTerrainsCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public FoundTerrainsCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // With no listener, the result is dropped.
        if (this.callback != null) {
            // Any other result type throws ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(FoundTerrainsFragment.class, (FoundTerrainsEntity) e, this.bundle);
            this.callback.onResult(navigationRequest);
        }
    }
}
