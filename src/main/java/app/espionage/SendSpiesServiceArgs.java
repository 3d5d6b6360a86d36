package app.espionage;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

/**
 * Opens the send-spies screen that fits the loaded holding, with the given arguments; the choice
 * of screen is app.missions.SendSpiesCallback's.
 */
public final class SendSpiesServiceArgs extends AbstractAsyncServiceCallback {

    public final Bundle arguments;
    public final Presenter.PresenterCallback presenterCallback;

    public SendSpiesServiceArgs(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
        this.presenterCallback = callback;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        new app.missions.SendSpiesCallback(arguments, presenterCallback).onServiceResult(result);
    }
}
