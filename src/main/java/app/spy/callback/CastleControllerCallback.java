/*
 * Passes each service result unchanged to the update listener of a CastleSpyController. The bundle
 * is null, so no key identifies the request.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CastleControllerCallback extends AbstractAsyncServiceCallback {
    public final CastleSpyController controller;

    public CastleControllerCallback(CastleSpyController castleSpyController, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        controller = castleSpyController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The result is delivered even when the inherited callback is null.
        controller.updateListener.onResult(null, result);
    }
}
