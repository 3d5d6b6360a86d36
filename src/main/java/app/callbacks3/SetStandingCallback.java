/*
 * Casts a service result to SetStandingEntity and asks the presenter callback to open
 * SetStandingView with it. The extras bundle given at construction is attached.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import alliance.diplomacy.SetStandingView;

public final class SetStandingCallback extends AbstractAsyncServiceCallback {
    /**
     * Passed through unchanged to SetStandingView and may be null.
     */
    public final Bundle extras;

    public SetStandingCallback(Bundle extras, PresenterCallback callback) {
        super(callback);
        this.extras = extras;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // When the presenter callback is null, the result is ignored and no view opens.
        if (callback != null) {
            // The cast throws ClassCastException for a result that is not a SetStandingEntity. A
            // null result is forwarded as null.
            NavigationRequest request = new NavigationRequest<>(SetStandingView.class,
                    (SetStandingEntity) result, extras);
            callback.openView(request);
        }
    }
}
