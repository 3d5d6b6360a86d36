/*
 * Completes an async service call without acting on its result. Only the listener handed to the
 * superclass is kept.
 */
package app.login.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

// Ignores the service result.
public final class EmptyResultCallback extends AbstractAsyncServiceCallback {
    public EmptyResultCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }
    /**
     * Any entity, including null, is discarded, so no navigation or listener update follows.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E entity) {

    }
}
