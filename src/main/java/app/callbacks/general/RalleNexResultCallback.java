/*
 * Async service callback that opens RalleNexView through the presenter callback with the service
 * result and the bundle given at construction. If the result is a RalleNexResultEntity, its
 * generals-tab flag is first written into that bundle.
 */
package app.callbacks.general;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class RalleNexResultCallback extends AbstractAsyncServiceCallback {

    public RalleNexResultCallback(final Bundle bundle, final PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    public final Bundle bundle;

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            // A null or other-typed entity fails instanceof, so the bundle keeps any earlier
            // has_generals_tab value. The bundle is changed in place and must be non-null when the
            // flag is written.
            if (entity instanceof RalleNexResultEntity) {
                bundle.putBoolean("has_generals_tab", ((RalleNexResultEntity) entity).getShowGeneralsTab());
            }
            NavigationRequest navRequest = new NavigationRequest(RalleNexView.class, entity, bundle);
            callback.openView(navRequest);
        }
    }
}
