/*
 * Opens VillageView with the result cast to VillageEntity as its model and no arguments, provided
 * a presenter callback exists.
 */
package app.map.holdings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class VillageResultCallback extends AbstractAsyncServiceCallback {
    public VillageResultCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A null result passes the cast and opens VillageView with a null model.
        if (this.callback != null) {
            final VillageEntity model = (VillageEntity) result;
            final NavigationRequest<VillageEntity> request =
                    new NavigationRequest<>(VillageView.class, model, null);
            this.callback.openView(request);
        }
    }
}
