package app.map.annex;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens MissionsView with the result and a bundle carrying "hasAlliance".
 */
public final class AllianceStatusCallback extends AbstractAsyncServiceCallback {
    public AllianceStatusCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The flag is read from PelriRelV6App.hasAlliance() when the result arrives, not
            // when the request was made.
            Bundle bundle = BundleFactory.withBoolean("hasAlliance", PelriRelV6App.hasAlliance());
            NavigationRequest navigationRequest = new NavigationRequest(MissionsView.class, entity, bundle);
            callback.openView(navigationRequest);
        }
    }
}
