/*
 * Opens SetStandingView with the answer cast to SetStandingEntity and no arguments bundle. The
 * presenter callback must be set, otherwise the answer is silently dropped.
 */
package app.alvira;

import java.io.Serializable;

import alliance.diplomacy.SetStandingView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SetStandingCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // Any other non-null result type throws here; null passes through.
            this.callback.openView(new NavigationRequest(SetStandingView.class, (SetStandingEntity) result, null));
        }
    }

    public SetStandingCallback(PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}
