/*
 * Passes every terms-registration result to the owning RegisterTermsController's updateListener.
 * Unlike the forwarding callbacks, it also passes the Bundle built by registerWithTerms.
 */
package app.login.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class RegisterTermsCallback extends AbstractAsyncServiceCallback {

    public final RegisterTermsController owner;
    public final Bundle arguments;

    public RegisterTermsCallback(RegisterTermsController owner, ScreenNavigator.AsyncCallListener listener
            , Bundle args) {
        super(listener);
        this.owner = owner;
        this.arguments = args;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The inherited callback is not consulted, so the owner is notified on every result.
        owner.updateListener.onResult(arguments, entity);
    }
}
