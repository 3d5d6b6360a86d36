/*
 * Passes any async result straight to the controller's update listener with a null first argument.
 * It checks neither the entity's type nor the inherited callback.
 */
package app.obviria;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class ControllerForwardCallback extends AbstractAsyncServiceCallback {
    public final ObviRiaScreenBase controller;

    public ControllerForwardCallback(ObviRiaScreenBase controller, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The callback field is never read here, so results arrive even when it is null.
        controller.updateListener.onResult(null, entity);
    }
}
