/*
 * Wraps the all-constructions service result in a NavigationRequest and passes it straight to the
 * inherited callback.
 */
package app.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import build.AllConstructionsView;

/**
 * Opens AllConstructionsView for an all-constructions result, with no extra arguments.
 */
public final class TownHallAllConstructionsCallback extends AbstractAsyncServiceCallback {
    public TownHallAllConstructionsCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No check on callback precedes this call, so a listener must have been supplied before a
        // result arrives. The result must also be a TownHallAllConstructionsEntity.
        NavigationRequest request = new NavigationRequest<>(AllConstructionsView.class, (TownHallAllConstructionsEntity) result, null);
        callback.onResult(request);
    }
}
