/*
 * Forwards each service result to the update listener of a CastleSpyController. A bundle holds the
 * user id under "userId", so the listener can tell which player the answer belongs to.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlayerBundleCallback extends AbstractAsyncServiceCallback {

    public final CastleSpyController controller;
    public final int userId;

    public PlayerBundleCallback(CastleSpyController castleController, ScreenNavigator.AsyncCallListener navigationListener, int userId) {
        super(navigationListener);
        controller = castleController;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // This runs whether or not the inherited callback is set.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        controller.updateListener.onResult(bundle, result);
    }
}
