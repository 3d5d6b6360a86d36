/*
 * Wraps an asynchronous service result, cast to SetStandingEntity, in a navigation request for
 * SetStandingView and hands it to the inherited callback when one is present.
 */
package app.callbacks2;

import java.io.Serializable;

import alliance.diplomacy.SetStandingView;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class SetStandingCallback extends AbstractAsyncServiceCallback {
    public SetStandingCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // No arguments bundle is passed, so the view gets only the entity.
            final NavigationRequest<SetStandingEntity> view = new NavigationRequest<>(SetStandingView.class, (SetStandingEntity) entity, null);
            callback.onResult(view);
        }
    }
}
