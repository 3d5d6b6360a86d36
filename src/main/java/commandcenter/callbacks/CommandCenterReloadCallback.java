/*
 * When a presenter callback is set, opens CommandCenterFragment with the service result cast to
 * CommandCenterEntity; no arguments bundle is passed and a null callback drops the result.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class CommandCenterReloadCallback extends AbstractAsyncServiceCallback {
    public CommandCenterReloadCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // A result that is not a CommandCenterEntity throws ClassCastException at this cast,
            // so no view opens.
            this.callback.openView(new NavigationRequest(CommandCenterFragment.class, (CommandCenterEntity) e, null));
        }
    }
}
