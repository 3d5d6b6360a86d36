/*
 * Hands a service result to an AttackStep2Loader's updateListener instead of navigating. A null
 * bundle goes with the result because this callback stores no arguments.
 */
package app.callbacks4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class MapSearchPresenterCallback extends AbstractAsyncServiceCallback {
    public final AttackStep2Loader presenter;

    public MapSearchPresenterCallback(AttackStep2Loader presenter, AsyncCallListener callback) {
        super(callback);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result is forwarded uncast, leaving its type to the listener.
        this.presenter.updateListener.onResult(null, result);
    }
}
