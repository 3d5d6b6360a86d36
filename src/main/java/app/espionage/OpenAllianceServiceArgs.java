package app.espionage;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

/**
 * Hands the opened alliance's dialog data to the send-spies screen, with the alliance id under "allianceId".
 */
public final class OpenAllianceServiceArgs extends AbstractAsyncServiceCallback {

    public final EspionageNavigator controller;
    public final int allianceId;

    public OpenAllianceServiceArgs(EspionageNavigator controller, Presenter.PresenterCallback callback, int allianceId) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is forwarded while the presenter callback is null.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("allianceId", allianceId);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
