/*
 * Hands a service result to the SpyController update listener together with the SpyMission it
 * concerns. The mission is stored as a Serializable under "SpyMission".
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyMissionAllianceCallback extends AbstractAsyncServiceCallback {
    public final SpyController controller;
    public final SpyMission mission;

    public SpyMissionAllianceCallback(SpyController controller, ScreenNavigator.AsyncCallListener navigationListener, SpyMission mission) {
        super(navigationListener);
        this.controller = controller;
        this.mission = mission;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Delivery needs the inherited callback to be set, although only the controller's listener
        // receives the data.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SpyMission", mission);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
