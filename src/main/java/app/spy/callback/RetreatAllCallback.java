/*
 * Forwards a service result to the updateListener that ZennoVoLoader inherits, marking it as a
 * retreatAll result.
 */
package app.spy.callback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;
import app.util.BundleFactory;

public final class RetreatAllCallback extends AbstractAsyncServiceCallback {

    public final ZennoVoLoader controller;

    public RetreatAllCallback(ZennoVoLoader controller, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E entity) {
        if (callback != null) {
            // Runs only when the inherited callback is set. The Bundle from BundleFactory carries
            // retreatAll set to true, so the listener can tell this result apart from others.
            controller.updateListener.onResult(BundleFactory.createBoolean("retreatAll", true), entity);
        }
    }
}
