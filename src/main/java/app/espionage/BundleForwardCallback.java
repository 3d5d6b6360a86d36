/*
 * Passes a service reply, together with a bundle fixed at construction, to the updateListener of
 * an EspionageController.
 */
package app.espionage;

import app.spy.callback.EspionageController;
import android.os.Bundle;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BundleForwardCallback extends AbstractAsyncServiceCallback {

    public final EspionageController forwarder;
    public final Bundle bundle;

    public BundleForwardCallback(EspionageController forwarder, Presenter.PresenterCallback callback, Bundle bundle) {
        super(callback);
        this.forwarder = forwarder;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The presenter callback is only tested here, never used. While it is null, the reply is
        // dropped instead of forwarded.
        if(callback !=null) {
            forwarder.updateListener.onResult(bundle, result);
        }
    }
}
