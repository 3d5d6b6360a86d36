/*
 * Wraps a command center status result, cast to CommandCenterEntity, in a navigation request for
 * CommandCenterFragment with no extras.
 */
package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class CommandCenterStatusCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // With a null listener nothing is cast or sent. Otherwise a non-null result of another
            // type throws ClassCastException here.
            callback.onResult(new NavigationRequest(CommandCenterFragment.class, (CommandCenterEntity) result, null));
        }
    }

    public CommandCenterStatusCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
