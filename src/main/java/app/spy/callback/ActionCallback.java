/*
 * Passes a finished service result to the EspionageController's updateListener, with no extra
 * arguments.
 */
package app.spy.callback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class ActionCallback extends AbstractAsyncServiceCallback {

    public final EspionageController target;

    public ActionCallback(EspionageController target, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.target = target;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E entity) {
        // Forwards without checking the inherited callback field, and the Bundle argument is
        // always null.
        target.updateListener.onResult(null, entity);
    }
}
