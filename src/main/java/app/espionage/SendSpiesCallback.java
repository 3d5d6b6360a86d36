package app.espionage;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

/**
 * Hands the answer to sending spies (a message) to the send-spies screen through the controller's update listener.
 */
public final class SendSpiesCallback extends AbstractAsyncServiceCallback {

    public final EspionageNavigator controller;

    public SendSpiesCallback(EspionageNavigator controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;

    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is forwarded while the presenter callback is null.
        if (callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
