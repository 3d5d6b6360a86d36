/*
 * Forwards a service reply to a ZennoVoDispatcher's updateListener, tagged with the user it was
 * requested for.
 */
package app.espionage;

import android.os.Bundle;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdCallback extends AbstractAsyncServiceCallback {

    public final ZennoVoDispatcher dispatcher;
    public final int userId;

    public UserIdCallback(ZennoVoDispatcher dispatcher, Presenter.PresenterCallback defaultViewServiceCallback, int userId) {
        super(defaultViewServiceCallback);
        this.dispatcher = dispatcher;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A new bundle is built for each reply, holding only userId, for example 17. This runs
        // even without a presenter callback.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        dispatcher.updateListener.onResult(bundle, result);
    }
}
