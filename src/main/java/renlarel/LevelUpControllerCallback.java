/*
 * Forwards an async result, with no Bundle, to a LevelUpController's update listener.
 */
package renlarel;

import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.meldenor.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LevelUpControllerCallback extends
        AbstractAsyncServiceCallback {
    public final LevelUpController controller;

    public LevelUpControllerCallback(LevelUpController controller, PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The presenter callback gates delivery, but the result goes to controller.updateListener
        // instead of to it.
        if (callback != null) {
            controller.updateListener.onResult(null, entity);
        }
    }
}
