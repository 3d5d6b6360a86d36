/*
 * Unlike AllianceIdCallback, delivery is gated on the presenter callback, even though only owner
 * receives the result.
 */
package app.reports;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

/**
 * Passes the result to the owner's listener, tagged with the user id and the "fromWeldaTec"
 * flag.
 */
public final class UserIdCallback extends AbstractAsyncServiceCallback {
    public final RalleNexGroupController owner;
    public final int userId;

    public UserIdCallback(RalleNexGroupController c, Presenter.PresenterCallback presenterCallback, int id) {
        super(presenterCallback);
        owner = c;
        userId = id;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A new bundle for each result, so deliveries never share keys with one another.
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            // Always true here; a listener can use it to tell this path from AllianceIdCallback,
            // which omits the flag.
            bundle.putBoolean("fromWeldaTec", true);
            owner.updateListener.onResult(bundle, result);
        }
    }
}
