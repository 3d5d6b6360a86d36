/*
 * Completes a found-terrains service call by posting one NavigationRequest to the listener kept in
 * the superclass's callback field.
 */
package app.map;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundTerrainsView;

/**
 * Turns a FoundTerrainsEntity result into navigation to FoundTerrainsView, passing the
 * caller's bundle along unchanged.
 */
public final class FoundTerrainsCallback extends AbstractAsyncServiceCallback {
    /**
     * Stored as given and passed to NavigationRequest without change when the result arrives.
     */
    public final Bundle bundle;

    public FoundTerrainsCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // Without a callback the result is silently dropped.
        if (this.callback != null) {
            // Any result that is not a FoundTerrainsEntity makes this cast throw
            // ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(FoundTerrainsView.class, (FoundTerrainsEntity) e, this.bundle);
            this.callback.onResult(navigationRequest);
        }
    }
}
