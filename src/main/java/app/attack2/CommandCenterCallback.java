/*
 * Opens CommandCenterFragment with the service result cast to CommandCenterEntity and no bundle;
 * when the presenter callback is null nothing is opened.
 */
package app.attack2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class CommandCenterCallback extends AbstractAsyncServiceCallback {

    public CommandCenterCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A result that is not a CommandCenterEntity throws ClassCastException at the cast,
            // before openView is called.
            NavigationRequest navigationRequest = new NavigationRequest(CommandCenterFragment.class, (CommandCenterEntity) result, null);
            callback.openView(navigationRequest);
        }
    }
}
