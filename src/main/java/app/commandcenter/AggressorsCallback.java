/*
 * Turns a finished async service result into a request to open AggressorsView, with the result as
 * its entity and a flag bundle.
 */
package app.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class AggressorsCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no listener set, the result is dropped.
        if (callback != null) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("go_to_aggressors", true);

            // The cast admits only an AggressorsEntity or null; any other result throws
            // ClassCastException before onResult runs.
            final NavigationRequest request = new NavigationRequest<>(AggressorsView.class, (AggressorsEntity) result, bundle);
            callback.onResult(request);
        }
    }

    public AggressorsCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
