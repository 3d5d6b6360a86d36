/*
 * Opens VillageView with the village result as its model when a presenter callback exists.
 * MenuActions uses it for the result of leaving vacation mode.
 */
package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.village.VillageView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageDetailCallback extends AbstractAsyncServiceCallback {
    public VillageDetailCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A non-VillageEntity result fails the cast before any navigation, and no bundle is
            // attached.
            NavigationRequest<VillageEntity> request =
                    new NavigationRequest<>(VillageView.class, (VillageEntity) result, null);
            callback.openView(request);
        }
    }
}
