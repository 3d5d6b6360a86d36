/*
 * Forwards each service result to the update listener of an EspionageController. A bundle holds
 * the user id under "userId", so the listener can match the answer to the player asked about.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserBundleCallback extends AbstractAsyncServiceCallback {
    public final EspionageController controller;
    public final int userId;

    public UserBundleCallback(EspionageController espionageController, ScreenNavigator.AsyncCallListener navigationListener, int userId) {
        super(navigationListener);
        controller = espionageController;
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
