/*
 * Bridges the province load to navigation: the callback object outlives the asynchronous request
 * and, on completion, turns the entity plus its stored bundle into one NavigationRequest.
 */
package app.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexProvinceView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens AnnexProvinceView with the loaded province and the bundle given at construction.
 */
public final class AnnexProvinceCallback extends AbstractAsyncServiceCallback {
    /**
     * Whatever extras the caller provided; a null bundle yields a request with null extras, as
     * other callbacks here also pass.
     */
    public final Bundle bundle;

    public AnnexProvinceCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E entity) {
        // No presenter callback, no navigation; the result is discarded.
        if (callback != null) {
            // The cast requires an AnnexProvinceEntity and throws ClassCastException for any other
            // non-null type.
            NavigationRequest navigationRequest = new NavigationRequest(AnnexProvinceView.class, (AnnexProvinceEntity) entity, this.bundle);
            callback.openView(navigationRequest);
        }
    }
}
