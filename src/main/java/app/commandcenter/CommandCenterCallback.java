/*
 * Delivers a command center service result to CommandCenterFragment as a CommandCenterEntity with
 * no extras, through the listener passed to the constructor.
 */
package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class CommandCenterCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A non-null result of any other type makes the cast throw ClassCastException. A null
            // listener skips the cast entirely.
            callback.onResult(new NavigationRequest(CommandCenterFragment.class, (CommandCenterEntity) result, null));
        }
    }

    public CommandCenterCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
