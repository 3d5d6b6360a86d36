package app.taldarel;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

/**
 * Hands a service result to the TaldarelPresenter's updateListener, together with a Bundle that
 * holds the user id given at construction under the key userId.
 */
public final class TaldarelUserCallback extends AbstractAsyncServiceCallback {
    public final TaldarelPresenter presenter;
    public final int userId;

    public TaldarelUserCallback(TaldarelPresenter presenter, ScreenNavigator.AsyncCallListener listener, int userId) {
        super(listener);
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A fresh Bundle is built per result. updateListener is not checked for null and must be
        // set first.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        presenter.updateListener.onResult(bundle, result);
    }
}
