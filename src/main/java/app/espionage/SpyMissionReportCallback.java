/*
 * Passes a service reply to an EspionageNavigator's updateListener, together with the SpyMission
 * it belongs to, stored in a new bundle.
 */
package app.espionage;

import android.os.Bundle;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyMissionReportCallback extends AbstractAsyncServiceCallback {

    public final EspionageNavigator spyController;
    public final SpyMission spyMission;

    public SpyMissionReportCallback(EspionageNavigator spyController, Presenter.PresenterCallback callback, SpyMission spyMission) {
        super(callback);
        this.spyController = spyController;
        this.spyMission = spyMission;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is forwarded without a presenter callback. The mission goes in as a Serializable
        // under the key SpyMission, and a null mission is stored as null.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SpyMission", spyMission);
            spyController.updateListener.onResult(bundle, result);
        }
    }
}
