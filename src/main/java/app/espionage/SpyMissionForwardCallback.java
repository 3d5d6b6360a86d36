/*
 * Hands each service reply, without a bundle, to the updateListener of the EspionageNavigator
 * given at construction.
 */
package app.espionage;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyMissionForwardCallback extends AbstractAsyncServiceCallback {

    public final EspionageNavigator mission;

    public SpyMissionForwardCallback(EspionageNavigator mission, Presenter.PresenterCallback callback) {
        super(callback);
        this.mission = mission;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Forwards even when no presenter callback is attached; mission must not be null.
        mission.updateListener.onResult(null, result);
    }
}
