/*
 * Sends each service result to the update listener of a SpyMissionController. A bundle carries the
 * user id under "userId" to show which player the result is for.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdSpyCallback extends AbstractAsyncServiceCallback {
    public final SpyMissionController controller;
    public final int userId;

    public UserIdSpyCallback(SpyMissionController spyMissionController, ScreenNavigator.AsyncCallListener navigationListener, int userId) {
        super(navigationListener);
        this.controller = spyMissionController;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Delivered even when the inherited callback is null.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        controller.updateListener.onResult(bundle, result);
    }
}
