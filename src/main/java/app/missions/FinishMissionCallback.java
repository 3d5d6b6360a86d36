/*
 * Sets isMissionFinish to true on the caller's bundle, then passes the bundle and the service
 * result to the controller's updateListener. Both steps are skipped when the presenter callback is
 * null. The bundle is changed in place, so the flag stays on it afterwards.
 */
package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FinishMissionCallback extends AbstractAsyncServiceCallback {

    public final ImperialShopController controller;
    public final Bundle bundle;

    public FinishMissionCallback(ImperialShopController controller, PresenterCallback callback,
                                 Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            bundle.putBoolean("isMissionFinish", true);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
