/*
 * Used by NomadsController.loadNomadsPage for the rewards page. When the presenter callback is
 * set, it opens NomadInvasionFragment with the loaded entity as its data; a null callback drops
 * the result.
 */
package nomads;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import app.nomads2.NomadInvasionFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RewardsCallback extends AbstractAsyncServiceCallback {

    public RewardsCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            callback.openView(new NavigationRequest<>(NomadInvasionFragment.class, entity, null));
        }
    }
}
