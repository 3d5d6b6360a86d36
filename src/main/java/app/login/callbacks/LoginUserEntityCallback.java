/*
 * Turns a registration-user result into a request to show RegistrationUsernameView and gives it to
 * the inherited callback. No Bundle is involved, unlike the bundle-carrying variant.
 */
package app.login.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.login.register.RegistrationUsernameView;

public final class LoginUserEntityCallback extends AbstractAsyncServiceCallback {
    public LoginUserEntityCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The arguments are always null here. The entity must be a
            // LoginRegistrationUserEntity, or the cast throws.
            NavigationRequest<LoginRegistrationUserEntity> next = new NavigationRequest<>(RegistrationUsernameView.class, (LoginRegistrationUserEntity) entity, null);
            callback.onResult(next);
        }
    }

}
