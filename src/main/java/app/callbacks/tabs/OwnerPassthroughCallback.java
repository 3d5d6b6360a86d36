/*
 * Async service callback that forwards each result, with a null bundle, to its owner's
 * updateListener.
 */
package app.callbacks.tabs;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class OwnerPassthroughCallback extends AbstractAsyncServiceCallback {
    public final TabServiceHolder owner;

    public OwnerPassthroughCallback(final TabServiceHolder owner, final PresenterCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(final E entity) {
        // The presenter callback is not consulted here, so the result is forwarded even when none
        // was supplied.
        owner.updateListener.onResult(null, entity);
    }
}
