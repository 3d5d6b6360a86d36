/*
 * Behaves like BundleHandlerRelayCallback: each service result goes, with the bundle fixed at
 * construction, to the HandlerRelayTarget's updateListener, which must already be set.
 */
package viber.relay;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class BundleHandlerRelayCallbackAlt extends AbstractAsyncServiceCallback {
    public final HandlerRelayTarget handler;
    public final Bundle bundle;

    public BundleHandlerRelayCallbackAlt(HandlerRelayTarget controller, AsyncCallListener callback, Bundle bundle) {
        super(callback);
        this.handler = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        handler.updateListener.onResult(bundle, result);
    }
}
