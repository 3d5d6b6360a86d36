/*
 * Forwards a service result unchanged to the parent LoginController's updateListener, passing a
 * null bundle instead of building a navigation request.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardResultCallback extends AbstractAsyncServiceCallback {
    public final LoginController parent;

    public ForwardResultCallback(LoginController parent, ScreenNavigator.AsyncCallListener resultListener) {
        super(resultListener);
        this.parent = parent;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The inherited callback listener is not consulted; the parent's listener receives the
        // result.
        parent.updateListener.onResult(null, result);
    }
}
