/*
 * Receives the forgot-password service result and, if a presenter callback is set, opens
 * ForgotPasswordView with that result as its model and no bundle.
 */
package app.flow;

import java.io.Serializable;

import app.login.ForgotPasswordView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForgotPasswordCallback extends AbstractAsyncServiceCallback {
    public ForgotPasswordCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast requires a LoginForgotPasswordEntity. Any other non-null type throws
            // ClassCastException here before openView runs, while null passes through as the
            // model.
            NavigationRequest<LoginForgotPasswordEntity> request =
                    new NavigationRequest<>(ForgotPasswordView.class,
                    (LoginForgotPasswordEntity) result, null);
            callback.openView(request);
        }
    }
}
