/*
 * Forwards a service result to the SpyMissionController's updateListener together with the
 * SpyMission captured at construction.
 */
package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class SpyMissionCallback extends AbstractAsyncServiceCallback {

    public final SpyMissionController controller;
    public final SpyMission mission;

    public SpyMissionCallback(SpyMissionController controller, ScreenNavigator.AsyncCallListener asyncCallListener, SpyMission spyMission) {
        super(asyncCallListener);
        this.controller = controller;
        this.mission = spyMission;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E entity) {
        if (callback != null) {
            // Only when the inherited callback is set, a new Bundle is built holding the mission
            // as a Serializable under the key SpyMission. The listener then gets both the result
            // and the mission it concerns.
            Bundle bundle = new Bundle();
            bundle.putSerializable("SpyMission", mission);
            controller.updateListener.onResult(bundle, entity);
        }
    }
}
