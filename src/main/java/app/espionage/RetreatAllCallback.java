/*
 * Passes a service reply to a ZennoVoDispatcher's updateListener, flagged with retreatAll set to
 * true in a new bundle.
 */
package app.espionage;

import android.os.Bundle;

import app.util.BundleFactory;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RetreatAllCallback extends AbstractAsyncServiceCallback {

    public final ZennoVoDispatcher spyDispatcher;

    public RetreatAllCallback(ZennoVoDispatcher spyDispatcher, Presenter.PresenterCallback callback) {
        super(callback);
        this.spyDispatcher = spyDispatcher;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The reply is dropped when no presenter callback is attached, even though only the
        // dispatcher receives it.
        if (callback != null) {
            Bundle bundle = BundleFactory.createBooleanBundle("retreatAll", true);
            spyDispatcher.updateListener.onResult(bundle, result);
        }
    }
}
