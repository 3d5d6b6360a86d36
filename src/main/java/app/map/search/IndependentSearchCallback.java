/*
 * Receives the result of an independent map search and hands the model to the controller's update
 * listener.
 */
package app.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class IndependentSearchCallback extends AbstractAsyncServiceCallback {
    public final MapSearchController controller;

    public IndependentSearchCallback(MapSearchController controller, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // The model is forwarded only while the inherited callback field is non-null; otherwise
        // the result is dropped.
        if (callback != null) {
            // The first argument is always null, so the listener gets only the model.
            controller.updateListener.onResult(null, model);
        }
    }
}
