/*
 * Opens VillageView with the loaded village as its model through the presenter callback. It also
 * sets clearStack on the request, which VillageViewCallback does not.
 */
package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.village.VillageView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageDirectCallback extends AbstractAsyncServiceCallback {
    public VillageDirectCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            NavigationRequest<VillageEntity> request =
                    new NavigationRequest<>(VillageView.class, (VillageEntity) model, null);
            // clearStack is set before openView, so it is already on the request when the request
            // is handed over.
            request.clearStack = true;
            callback.openView(request);
        }
    }
}
