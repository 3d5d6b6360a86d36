package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens MissionsView with the uncast result, so any Serializable passes. The caller's
 * bundle is passed through unchanged.
 */
public final class RankingRelayCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public RankingRelayCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            callback.openView(new NavigationRequest(MissionsView.class, serializable, arguments));
        }
    }
}
