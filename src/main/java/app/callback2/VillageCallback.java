/*
 * Turns an async service reply into a NavigationRequest for VillageView with a null bundle, sent
 * through the inherited callback's openView.
 */
package app.callback2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * Opens VillageView with the service result and no extra arguments.
 */
public final class VillageCallback extends AbstractAsyncServiceCallback {

    public VillageCallback(Presenter.PresenterCallback modelCallback) {
        super(modelCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // Any result that is not a VillageEntity throws ClassCastException here; a null result
            // passes the cast and reaches the view as a null entity.
            VillageEntity entity = (VillageEntity) result;
            @SuppressWarnings("unchecked")
            NavigationRequest<VillageEntity> request = new NavigationRequest<>(VillageView.class, entity, null);
            callback.openView(request);
        }
    }
}
