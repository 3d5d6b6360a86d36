/*
 * Turns a finished service result into a navigation request for FacebookRegisterFragment and hands
 * it to the inherited callback. The request carries the entity, cast to
 * LoginRegistrationUserEntity, and the bundle given at construction.
 */
package app.login.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.login.register.FacebookRegisterFragment;

public final class LoginUserBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public LoginUserBundleCallback(Bundle arguments, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // With no callback set the result is dropped. A result of any other entity type fails the
        // cast with a ClassCastException.
        if (callback != null) {
            NavigationRequest<LoginRegistrationUserEntity> next = new NavigationRequest<>(FacebookRegisterFragment.class, (LoginRegistrationUserEntity) entity, arguments);
            callback.onResult(next);
        }
    }

}
