/*
 * Hands the logout result to a host listener with a null bundle, or drops it when no host was
 * given; the listener passed first goes to the base class.
 */
package app.controller;

import app.map.holdings.HoldingsController;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LogoutCallback extends AbstractAsyncServiceCallback {
    public final HoldingsController.HoldingsResultListener host;

    public LogoutCallback(ScreenNavigator.AsyncCallListener callback, HoldingsController.HoldingsResultListener host) {
        super(callback);
        this.host = host;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (host != null) {
            host.onResult(null, entity);
        }
    }
}
