/*
 * Receives a court service result and, when the inherited callback is set, wraps it in a
 * NavigationRequest for CourtFragment together with the bundle given at construction.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import familytreeui.CourtFragment;

public final class CourtBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public CourtBundleCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // When callback is null the result is dropped. The cast below throws ClassCastException
        // unless the result is a CourtEntity.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(CourtFragment.class, (CourtEntity) result, bundle);
            callback.onResult(navigation);
        }
    }
}
