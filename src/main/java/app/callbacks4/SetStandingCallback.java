/*
 * Opens SetStandingView with the standing entity and the bundle given at construction, through the
 * inherited callback listener.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SetStandingCallback extends AbstractAsyncServiceCallback {

    /**
     * Assigned directly from the constructor argument and forwarded unchanged as the screen's
     * arguments.
     */
    public final Bundle bundle;

    public SetStandingCallback(Bundle bundle, AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A missing listener drops the result; a non-null result of another type throws
        // ClassCastException, while null reaches the view as a null entity.
        if (callback != null) {
            NavigationRequest<SetStandingEntity> request = new NavigationRequest<SetStandingEntity>(
                    SetStandingView.class, (SetStandingEntity) result, bundle);
            callback.onResult(request);
        }
    }
}
