/*
 * Opens VillageView for the loaded village with no arguments and clearStack set.
 */
package app.mvc.model;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageResultCallback extends AbstractAsyncServiceCallback {
    public VillageResultCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null callback drops the result; a result that is not a VillageEntity makes the cast
        // throw ClassCastException.
        if (super.callback != null) {
            NavigationRequest<VillageEntity> request =
                    new NavigationRequest<>(VillageView.class, (VillageEntity) result, null);
            request.clearStack = true;
            super.callback.openView(request);
        }
    }
}
