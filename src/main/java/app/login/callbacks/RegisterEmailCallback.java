/*
 * Turns a registration-email result into a request to show RegistrationEmailView. The request
 * carries the email entity and the arguments Bundle. LoginRegistrationController uses this class
 * when registerUser is called with validate false.
 */
package app.login.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.login.register.RegistrationEmailView;

public final class RegisterEmailCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public RegisterEmailCallback(Bundle arguments, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The arguments are the Bundle that registerUser filled with USERNAME and PASSWORD, so
            // those values reach the email view.
            NavigationRequest<LoginRegistrationEmailEntity> next = new NavigationRequest<>(RegistrationEmailView.class, (LoginRegistrationEmailEntity) entity, arguments);
            callback.onResult(next);
        }
    }
}
