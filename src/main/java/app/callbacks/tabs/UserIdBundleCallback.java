/*
 * Async service callback that puts the user id given at construction into a new bundle and hands
 * it, with the result, to the owner's updateListener.
 */
package app.callbacks.tabs;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class UserIdBundleCallback extends AbstractAsyncServiceCallback {

    public final int userId;
    public final TabServiceHolder owner;

    public UserIdBundleCallback(TabServiceHolder owner, PresenterCallback callback, int userId) {
        super(callback);
        this.userId = userId;
        this.owner = owner;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The presenter callback is not checked here. The result is delivered whether or not one
        // was supplied.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        owner.updateListener.onResult(bundle, entity);
    }
}
