/*
 * Forwards a service result to the updateListener that ZennoVoLoader inherits, together with the
 * user id given at construction.
 */
package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class UserIdCallback extends AbstractAsyncServiceCallback {

    public final int userId;
    public final ZennoVoLoader controller;

    public UserIdCallback(ZennoVoLoader controller, ScreenNavigator.AsyncCallListener asyncCallListener, int userId) {
        super(asyncCallListener);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E entity) {
        // Each result gets a new Bundle holding only userId, and the inherited callback is not
        // checked.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        controller.updateListener.onResult(bundle, entity);
    }
}
