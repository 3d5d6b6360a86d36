/*
 * Hands a service result to the RelativesPresenter's updateListener, together with a Bundle that
 * holds the user id given at construction under the key userId.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class RelativesUserIdCallback extends AbstractAsyncServiceCallback {
    public final RelativesPresenter presenter;
    public final int userId;

    public RelativesUserIdCallback(RelativesPresenter presenter, ScreenNavigator.AsyncCallListener listener, int userId) {
        super(listener);
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Each result gets a new Bundle. updateListener is not checked for null and must be set
        // before the call.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        presenter.updateListener.onResult(bundle, result);
    }
}
