/*
 * Feeds each service result into EventTracker.cacheEvents and does not check or use the listener
 * passed to the constructor.
 */
package app.tracking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class TrackerServiceCallback extends AbstractAsyncServiceCallback {

    public TrackerServiceCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        // Results that are not an EventEntity leave the cached events unchanged.
        EventTracker.cacheEvents(data);
    }
}
