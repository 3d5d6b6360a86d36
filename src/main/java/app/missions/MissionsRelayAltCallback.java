/*
 * Forwards a service result, with null extras, to the update listener of the
 * ImperialShopController it was built with, but only while a presenter callback is set.
 */
package app.missions;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionsRelayAltCallback extends AbstractAsyncServiceCallback {

    public final ImperialShopController controller;

    public MissionsRelayAltCallback(ImperialShopController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // The result is passed uncast, so the listener receives whatever type the service
            // produced.
            controller.updateListener.onResult(null, serializable);
        }
    }
}
