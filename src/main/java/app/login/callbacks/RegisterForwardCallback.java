/*
 * Returns a service result to the owning RegisterTermsController. It does this by passing the
 * entity to the controller's updateListener with null arguments.
 */
package app.login.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class RegisterForwardCallback extends AbstractAsyncServiceCallback {

    public final RegisterTermsController owner;

    public RegisterForwardCallback(RegisterTermsController owner, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The callback is only checked for null; the owner's listener receives the result.
        if (callback != null) {
            owner.updateListener.onResult(null, entity);
        }

    }
}
