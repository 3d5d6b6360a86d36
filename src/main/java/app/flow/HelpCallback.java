/*
 * Opens HelpHomeFragment with the help home data once the help service returns, and does nothing
 * when no presenter callback is set.
 */
package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.help.screens.HelpHomeFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class HelpCallback extends AbstractAsyncServiceCallback {

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast to HelpHomeEntity throws ClassCastException for any other result type,
            // while null passes through.
            NavigationRequest<E> navigationRequest =
                    new NavigationRequest(HelpHomeFragment.class, (HelpHomeEntity) result, null);
            callback.openView(navigationRequest);
        }
    }

    public HelpCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}
