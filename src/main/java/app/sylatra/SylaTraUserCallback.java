/*
 * Forwards a service result to the SylaTraPresenter's updateListener, together with a new Bundle
 * that holds the constructor's user id under the key userId.
 */
package app.sylatra;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class SylaTraUserCallback extends AbstractAsyncServiceCallback {
    public final int userId;
    public final SylaTraPresenter presenter;

    public SylaTraUserCallback(int userId, SylaTraPresenter sylaTraPresenter, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.userId = userId;
        this.presenter = sylaTraPresenter;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The guard checks the inherited callback, not updateListener. When callback is null the
        // result is dropped and updateListener is never called.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            presenter.updateListener.onResult(bundle, result);
        }
    }
}
