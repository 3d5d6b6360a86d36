/*
 * Turns a court service result into a NavigationRequest for CourtFragment that carries the bundle
 * given at construction, and passes it to the inherited callback.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import familytreeui.CourtFragment;

public final class CourtCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public CourtCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A null callback means the result is discarded. The cast requires the result to be a
        // CourtEntity, or a ClassCastException is thrown.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(CourtFragment.class, (CourtEntity) result, bundle);
            callback.onResult(navigation);
        }
    }
}
