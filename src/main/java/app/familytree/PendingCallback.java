/*
 * Wraps a pending service result in a NavigationRequest for PendingCourtFragment, together with
 * the bundle given at construction, and hands it to the inherited callback when that is set.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.meldenor.familytree.PendingCourtFragment;

public final class PendingCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public PendingCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A null callback drops the result without navigating. The cast throws ClassCastException
        // unless the result is a PendingEntity.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(PendingCourtFragment.class, (PendingEntity) result, bundle);
            callback.onResult(navigation);
        }
    }
}
