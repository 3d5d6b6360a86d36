/*
 * Hands a service result to the update listener of a SpyMissionController. A bundle carries the
 * SpyMission from construction under "SpyMission", so the listener knows which mission the answer
 * belongs to.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyMissionBundleCallback extends AbstractAsyncServiceCallback {
    public final SpyMissionController controller;
    public final SpyMission mission;

    public SpyMissionBundleCallback(SpyMissionController spyMissionController, ScreenNavigator.AsyncCallListener navigationListener, SpyMission spyMission) {
        super(navigationListener);
        controller = spyMissionController;
        mission = spyMission;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The inherited callback only gates delivery; it receives nothing itself.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SpyMission", mission);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
