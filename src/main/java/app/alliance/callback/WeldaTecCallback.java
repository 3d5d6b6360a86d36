/*
 * Forwards a service result to the update listener of its WeldaTecHost. The result goes with a
 * Bundle that carries the user id and a flag marking it as coming from this callback.
 */
package app.alliance.callback;

import android.os.Bundle;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WeldaTecCallback extends AbstractAsyncServiceCallback {

    public final WeldaTecHost view;
    public final int userId;

    public WeldaTecCallback(WeldaTecHost view, Presenter.PresenterCallback presenterCallback,
                                   int userId) {
        super(presenterCallback);
        this.view = view;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // When the inherited presenter callback is null the result is dropped, even though only
        // the view's listener is used below.
        if(callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putBoolean("fromWeldaTec", true);
            view.updateListener.onResult(bundle, e);
        }
    }
}
