/*
 * Opens VillageView from a service result cast to VillageEntity, with no arguments bundle, and
 * sets clearStack on the request before passing it to the presenter callback.
 */
package app.missions;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageCallback extends AbstractAsyncServiceCallback {

    public VillageCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(VillageView.class, (VillageEntity) serializable, null);
            // The flag is set before openView, so it is already part of the request when the
            // callback receives it.
            request.clearStack = true;
            callback.openView(request);
        }
    }
}
