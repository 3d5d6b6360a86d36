package app.espionage;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

/**
 * Hands the opened player's dialog data to the send-spies screen, with the player's id under "userId".
 */
public final class OpenPlayerServiceArgs extends AbstractAsyncServiceCallback {

    public final EspionageNavigator controller;
    public final int userId;

    public OpenPlayerServiceArgs(EspionageNavigator controller, Presenter.PresenterCallback callback, int userId) {
        super(callback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is forwarded while the presenter callback is null.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
