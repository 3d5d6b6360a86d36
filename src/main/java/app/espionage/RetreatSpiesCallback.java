package app.espionage;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

import app.mvc.model.Presenter;

/**
 * Hands the answer to a retreat to the send-spies screen, with the mission under "SpyMission".
 */
public final class RetreatSpiesCallback extends AbstractAsyncServiceCallback {

    public final EspionageNavigator controller;
    public final SpyMission spyMission;

    public RetreatSpiesCallback(EspionageNavigator controller, Presenter.PresenterCallback callback, SpyMission spyMission) {
        super(callback);
        this.controller = controller;
        this.spyMission = spyMission;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is forwarded while the presenter callback is null.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SpyMission", spyMission);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
