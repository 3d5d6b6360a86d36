/*
 * Forwards each service reply, with no bundle, to the updateListener of the EspionageController
 * given at construction.
 */
package app.espionage;

import app.spy.callback.EspionageController;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ResultForwardCallback extends AbstractAsyncServiceCallback {

    public final EspionageController forwarder;

    public ResultForwardCallback(EspionageController forwarder, Presenter.PresenterCallback callback) {
        super(callback);
        this.forwarder = forwarder;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // There is no check on the presenter callback, so the reply is forwarded even when the
        // callback is null.
        forwarder.updateListener.onResult(null, result);
    }
}
