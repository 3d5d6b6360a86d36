/*
 * Hands a refreshed command center result to CommandCenterFragment, cast to CommandCenterEntity,
 * in a request with no bundle.
 */
package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class CommandCenterRefreshCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast sits inside the listener check, so a wrong result type only fails when a
            // listener is present. A null result is forwarded as null.
            callback.onResult(new NavigationRequest(CommandCenterFragment.class, (CommandCenterEntity) result, null));
        }
    }

    public CommandCenterRefreshCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
