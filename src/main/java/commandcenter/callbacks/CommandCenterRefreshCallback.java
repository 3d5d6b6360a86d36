/*
 * Routes a service result to CommandCenterFragment: when a presenter callback exists, the result
 * is cast to CommandCenterEntity and opened with no arguments bundle.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class CommandCenterRefreshCallback extends AbstractAsyncServiceCallback {
    public CommandCenterRefreshCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The cast throws ClassCastException for any other result type; a null result passes
            // the cast unchanged.
            this.callback.openView(new NavigationRequest(CommandCenterFragment.class, (CommandCenterEntity) e, null));
        }
    }
}
