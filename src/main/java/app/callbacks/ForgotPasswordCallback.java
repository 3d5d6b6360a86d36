/*
 * Shows ForgotPasswordView with the forgot-password answer: the service result is cast to
 * LoginForgotPasswordEntity and sent as request data to the inherited listener.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView;

import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForgotPasswordCallback extends AbstractAsyncServiceCallback {
    public ForgotPasswordCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When no listener is set the result is discarded and nothing navigates.
        if(callback != null){
            // No bundle is attached, so the view gets only the entity.
            NavigationRequest request = new NavigationRequest<>(
                    ForgotPasswordView.class,
                    (LoginForgotPasswordEntity) result, null);
            callback.onResult(request);
        }
    }
} // forgot pass result
