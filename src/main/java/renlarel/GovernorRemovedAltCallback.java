/*
 * Opens GovernorsView once a request replies, with the result cast to GovernorsEntity and the
 * Bundle supplied at construction as arguments.
 */
package renlarel;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import ralsatia.GovernorsView;

public final class GovernorRemovedAltCallback extends
        AbstractAsyncServiceCallback {
    /**
     * Arguments for GovernorsView, kept from construction and passed unchanged into the request.
     */
    public final Bundle bundle;

    public GovernorRemovedAltCallback(Bundle bundle, PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null presenter callback skips both the cast and the navigation.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(GovernorsView.class, (GovernorsEntity) entity, bundle);
            callback.openView(request);
        }
    }
}
