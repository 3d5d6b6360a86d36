/*
 * Turns a registration-password result into a request to show PasswordRegisterFragment. The
 * request carries the password entity and the Bundle supplied at construction, and goes to the
 * inherited callback only when that callback is set.
 */
package app.login.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.login.register.PasswordRegisterFragment;

public final class LoginPassEntityCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public LoginPassEntityCallback(Bundle arguments, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The entity must be a LoginRegistrationPassEntity, or the cast throws. The arguments
            // Bundle rides along unchanged, including when it is null.
            NavigationRequest<LoginRegistrationPassEntity> next = new NavigationRequest<>(PasswordRegisterFragment.class, (LoginRegistrationPassEntity) entity, arguments);
            callback.onResult(next);
        }
    }

}
