/*
 * Opens the RalleNex screen with the service result and the caller's bundle, after recording in
 * that bundle whether the generals tab should show. The bundle given to the constructor is changed
 * in place and then handed to the navigation request, so the caller and the new view share the
 * same instance.
 */
package callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RalleNexCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public RalleNexCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Once the presenter callback is null, nothing opens and the bundle stays unchanged.
        if (this.callback != null) {
            // Only a RalleNexResultEntity sets has_generals_tab. Other results keep whatever
            // the caller's bundle already held.
            if (result instanceof RalleNexResultEntity) {
                arguments.putBoolean("has_generals_tab", ((RalleNexResultEntity) result).showGeneralsTab);
            }
            // Any result type is accepted here, because the payload is not cast before navigation.
            NavigationRequest navigationRequest = new NavigationRequest<>(RalleNexView.class, result, arguments);
            this.callback.openView(navigationRequest);
        }
    }
}
