/*
 * Opens VillageView with the loaded village and the arguments given at construction, asking for
 * the back stack to be cleared.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class BundleVillageCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public BundleVillageCallback(Bundle bundle, Presenter.PresenterCallback callback) {
        super(callback);
        arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With a null callback the result is dropped; otherwise the result must be a VillageEntity
        // or the cast throws ClassCastException.
        if (super.callback != null) {
            NavigationRequest<VillageEntity> request = new NavigationRequest<>(VillageView.class, (VillageEntity) result, arguments);
            request.clearStack = true;
            super.callback.openView(request);
        }
    }
}
