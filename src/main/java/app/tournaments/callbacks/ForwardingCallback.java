/*
 * Passes any service result straight to the owner's update listener with a null bundle; the
 * inherited callback is not consulted.
 */
package app.tournaments.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class ForwardingCallback extends AbstractAsyncServiceCallback {
    public final AllianceHolderStub owner;

    public ForwardingCallback(AllianceHolderStub owner, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Null results are forwarded as well.
        owner.updateListener.onResult(null, entity);
    }
}
