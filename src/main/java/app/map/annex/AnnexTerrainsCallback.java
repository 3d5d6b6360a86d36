/*
 * Opens AnnexTerrainsView with the loaded AnnexTerrainsEntity and the bundle captured at
 * construction, once the terrains service reports back.
 */
package app.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexTerrainsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AnnexTerrainsCallback extends AbstractAsyncServiceCallback {
    /**
     * Extras stored at construction and attached to the view request without changes.
     */
    public final Bundle bundle;

    public AnnexTerrainsCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E entity) {
        // When the presenter callback is null the terrains result is not shown.
        if (callback != null) {
            // Any non-null result that is not an AnnexTerrainsEntity fails this cast with
            // ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(AnnexTerrainsView.class, (AnnexTerrainsEntity) entity, this.bundle);
            callback.openView(navigationRequest);
        }
    }
}
