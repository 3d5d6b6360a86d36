/*
 * Opens MissionDetailsView from a service result through the presenter callback, using the bundle
 * held since construction. The result is cast to MissionDetailsEntity first, and a missing
 * callback means no navigation.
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
 * Same behaviour as MissionDetailsCallback: a MissionDetailsEntity result opens
 * MissionDetailsView with the caller's bundle.
 */
public final class MissionDetailsSecondaryCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public MissionDetailsSecondaryCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            // The bundle is passed as stored, not copied, so any changes the caller makes to it
            // before the reply are visible to the view.
            callback.openView(new NavigationRequest(MissionDetailsView.class, (MissionDetailsEntity) serializable, arguments));
        }
    }
}
