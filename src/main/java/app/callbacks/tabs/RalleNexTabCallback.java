/*
 * Async service callback that opens RalleNexView through the presenter callback with the service
 * result and the bundle given at construction. For a RalleNexResultEntity, whether to show the
 * generals tab is first copied into that bundle.
 */
package app.callbacks.tabs;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class RalleNexTabCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public RalleNexTabCallback(Bundle bundle, PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            // Only a RalleNexResultEntity updates the flag; the bundle passed in is changed
            // in place.
            if (entity instanceof RalleNexResultEntity) {
                bundle.putBoolean("has_generals_tab", ((RalleNexResultEntity) entity).getShowGeneralsTab());
            }
            // The same bundle object goes into the navigation request, so a flag written here is
            // visible to the opened view. Without a presenter callback, neither the flag nor the
            // navigation happens.
            NavigationRequest navRequest = new NavigationRequest(RalleNexView.class, entity, bundle);
            callback.openView(navRequest);
        }
    }
}
