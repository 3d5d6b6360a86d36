package app.espionage;

import app.spy.callback.EspionageController;
import android.os.Bundle;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the opened player's dialog data to the espionage tab, with the player id under "userId".
 */
public final class PlayerIdCallback extends AbstractAsyncServiceCallback {

    public final EspionageController forwarder;
    public final int userId;

    public PlayerIdCallback(EspionageController forwarder, Presenter.PresenterCallback callback, int userId) {
        super(callback);
        this.forwarder = forwarder;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Forwards even when the presenter callback is null. The result is tagged with the player
        // id under "userId" in a new bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        forwarder.updateListener.onResult(bundle, result);
    }
}
