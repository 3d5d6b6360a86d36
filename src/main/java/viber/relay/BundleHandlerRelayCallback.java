/*
 * Service callback that passes each result, together with the bundle fixed at construction,
 * straight to the HandlerRelayTarget's updateListener. That listener must be set before a result
 * arrives.
 */
package viber.relay;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class BundleHandlerRelayCallback extends AbstractAsyncServiceCallback {
    public final HandlerRelayTarget handler;
    public final Bundle bundle;

    public BundleHandlerRelayCallback(HandlerRelayTarget controller, AsyncCallListener callback, Bundle bundle) {
        super(callback);
        this.handler = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        handler.updateListener.onResult(bundle, result);
    }
}
