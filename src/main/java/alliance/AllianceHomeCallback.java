/*
 * Receives the result of an async request and asks the presenter callback to open AllianceHomeView
 * with that result as an AllianceHomeEntity and no argument Bundle.
 */
package alliance;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;

public final class AllianceHomeCallback extends AbstractAsyncServiceCallback {
    public AllianceHomeCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a presenter callback the result is dropped and the cast never runs; with one, a
        // result of another type throws ClassCastException.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(AllianceHomeView.class, (AllianceHomeEntity) entity,
                    null);
            callback.openView(request);
        }
    }
}
