/*
 * Passes each service result to the HandlerRelayTarget's updateListener with a null bundle, so no
 * extra arguments go with it. That listener must be set before the result arrives.
 */
package viber.relay;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class NullHandlerRelayCallback extends AbstractAsyncServiceCallback {
    public final HandlerRelayTarget handler;

    public NullHandlerRelayCallback(HandlerRelayTarget controller, AsyncCallListener callback) {
        super(callback);
        handler = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        handler.updateListener.onResult(null, result);
    }
}
