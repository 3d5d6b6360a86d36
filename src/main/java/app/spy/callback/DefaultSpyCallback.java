/*
 * Relays a service result, with a null bundle, to the update listener of a SpyMissionController.
 * It does so only while the inherited callback is set.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DefaultSpyCallback extends AbstractAsyncServiceCallback {
    public final SpyMissionController controller;

    public DefaultSpyCallback(SpyMissionController spyMissionController, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        controller = spyMissionController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The callback is checked but never called; it only decides whether the controller's
        // listener receives the result.
        if (callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
