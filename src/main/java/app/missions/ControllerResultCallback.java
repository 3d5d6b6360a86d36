/*
 * Passes an async service result to the ImperialShopController's updateListener with a null
 * bundle, but only while the presenter callback is non-null. That callback itself is never called
 * here.
 */
package app.missions;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ControllerResultCallback extends AbstractAsyncServiceCallback {

    public final ImperialShopController controller;

    public ControllerResultCallback(ImperialShopController controller, PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
