/*
 * Forwards each service reply, with a null bundle, to the updateListener of the
 * EspionageController it was built with.
 */
package app.espionage;

import app.spy.callback.EspionageController;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyMissionResultCallback extends AbstractAsyncServiceCallback {

    public final EspionageController forwarder;

    public SpyMissionResultCallback(EspionageController forwarder, Presenter.PresenterCallback callback) {
        super(callback);
        this.forwarder = forwarder;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // This runs regardless of whether a presenter callback is attached.
        forwarder.updateListener.onResult(null, result);
    }
}
