/*
 * Forwards a service result to the SpyMissionController's updateListener, with no arguments.
 */
package app.spy.callback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class SpyNavigationCallback extends AbstractAsyncServiceCallback {

    public final SpyMissionController controller;

    public SpyNavigationCallback(SpyMissionController controller, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E entity) {
        // The inherited callback is not checked, and the listener always receives a null Bundle
        // with the entity.
        controller.updateListener.onResult(null, entity);
    }

}
