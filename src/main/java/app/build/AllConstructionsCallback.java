/*
 * Receives the asynchronous all-constructions service result and hands it on as a navigation
 * request whose entity is cast to TownHallAllConstructionsEntity.
 */
package app.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import build.AllConstructionsView;

/**
 * Turns an all-constructions result into a request for AllConstructionsView with no extra
 * arguments.
 */
public final class AllConstructionsCallback extends AbstractAsyncServiceCallback {
    public AllConstructionsCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Without a listener the result is dropped and nothing navigates.
        if (callback != null) {
            // The cast throws ClassCastException if the service delivers a different entity type.
            NavigationRequest request = new NavigationRequest<>(AllConstructionsView.class, (TownHallAllConstructionsEntity) result, null);
            callback.onResult(request);
        }
    }
}
