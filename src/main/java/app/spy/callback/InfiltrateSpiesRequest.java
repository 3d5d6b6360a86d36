package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

/**
 * Hands the answer to an infiltration request to the controller's view, with the mission under "SpyMission"
 * so the view can update that row. Nothing is delivered while the listener is null.
 */
public final class InfiltrateSpiesRequest extends AbstractAsyncServiceCallback {

    public final EspionageController controller;
    public final SpyMission spyMission;

    public InfiltrateSpiesRequest(EspionageController controller, ScreenNavigator.AsyncCallListener listener, SpyMission spyMission) {
        super(listener);
        this.controller = controller;
        this.spyMission = spyMission;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null && controller.view != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SpyMission", spyMission);
            controller.view.onDataReceived(bundle, entity);
        }
    }
}
