/*
 * Opens CommandCenterFragment with the service result cast to CommandCenterEntity and no
 * arguments, but only when a presenter callback is set.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class CommandCenterCallback extends AbstractAsyncServiceCallback {
    public CommandCenterCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // A result of another type throws ClassCastException here, before any navigation
            // request reaches the callback.
            this.callback.openView(new NavigationRequest(CommandCenterFragment.class, (CommandCenterEntity) e, null));
        }
    }
}
