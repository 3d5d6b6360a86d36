/*
 * Opens VillageView with the loaded village and the bundle given at construction, asking for the
 * back stack to be cleared.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public VillageCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        bundle = arguments;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The callback is used without a null check, so it must be set when the result arrives; a
        // null bundle is passed on as is.
        NavigationRequest<VillageEntity> request = new NavigationRequest<>(VillageView.class, (VillageEntity) result, bundle);
        request.clearStack = true;
        callback.openView(request);
    }
}
