/*
 * Sends every service result, uncast and with null extras, to the update listener of the given
 * ImperialShopController.
 */
package app.missions;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionsRelayCallback extends AbstractAsyncServiceCallback {

    public final ImperialShopController controller;

    public MissionsRelayCallback(ImperialShopController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        // No callback check is made here, so the result is forwarded even when the presenter
        // callback is null.
        controller.updateListener.onResult(null, serializable);
    }
}
