/*
 * Converts a mission details lookup into navigation. The presenter callback receives a request
 * built from the cast result and the stored bundle, and nothing happens when the callback is null.
 */
package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens MissionDetailsView with the caller's arguments bundle. The service result must be a
 * MissionDetailsEntity.
 */
public final class MissionDetailsCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public MissionDetailsCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // A result of any other type throws ClassCastException here, before openView is
            // reached.
            callback.openView(new NavigationRequest(MissionDetailsView.class, (MissionDetailsEntity) serializable, arguments));
        }
    }
}
