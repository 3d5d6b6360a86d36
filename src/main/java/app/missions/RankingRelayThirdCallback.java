package app.missions;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Third identical relay to MissionsView. Any Serializable result is accepted, and the
 * caller's bundle goes with it.
 */
public final class RankingRelayThirdCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public RankingRelayThirdCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        // The result is dropped when no presenter callback is set.
        if (callback != null) {
            callback.openView(new NavigationRequest(MissionsView.class, serializable, arguments));
        }
    }
}
