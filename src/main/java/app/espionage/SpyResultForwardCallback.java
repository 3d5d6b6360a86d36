/*
 * Relays a service reply, with no bundle, to the EspionageController's updateListener.
 */
package app.espionage;

import app.spy.callback.EspionageController;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyResultForwardCallback extends AbstractAsyncServiceCallback {

    public final EspionageController forwarder;

    public SpyResultForwardCallback(EspionageController forwarder, Presenter.PresenterCallback callback) {
        super(callback);
        this.forwarder = forwarder;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Unlike the view-opening callbacks, this has no null test on the presenter callback, so
        // forwarding happens even when the callback is absent.
        forwarder.updateListener.onResult(null, result);
    }
}
