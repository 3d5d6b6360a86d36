/*
 * When a result arrives, opens NomadInvasionFragment with the service result as its data; it does
 * nothing when the presenter callback is null.
 */
package nomads;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import app.nomads2.NomadInvasionFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlainResultCallback extends AbstractAsyncServiceCallback {

    public PlainResultCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            callback.openView(new NavigationRequest<>(NomadInvasionFragment.class, entity, null));
        }
    }
}
