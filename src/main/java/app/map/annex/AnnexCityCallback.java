/*
 * Opens AnnexCityView with the AnnexCityEntity result and the bundle captured when
 * AnnexController.loadAnnexActions created this callback.
 */
package app.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexCityView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AnnexCityCallback extends AbstractAsyncServiceCallback {
    /**
     * The same bundle loadAnnexActions inspected for "holdingType", so that key travels on with
     * the view request.
     */
    public final Bundle bundle;

    public AnnexCityCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a presenter callback the loaded actions are discarded.
        if (callback != null) {
            // The entity must be an AnnexCityEntity, or the cast throws ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(AnnexCityView.class, (AnnexCityEntity) entity, bundle);
            callback.openView(navigationRequest);
        }
    }
}
