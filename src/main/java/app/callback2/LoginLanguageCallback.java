/*
 * Turns an asynchronous service result into a navigation request that opens the language view,
 * carrying the bundle supplied at construction.
 */
package app.callback2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.login.LanguageView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens LanguageView with the service result and the bundle given at construction, passed
 * on unchanged.
 */
public final class LoginLanguageCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public LoginLanguageCallback(Bundle bundle, Presenter.PresenterCallback modelCallback) {
        super(modelCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no inherited callback set, the result is dropped and no view opens.
        if (callback != null) {
            // The cast throws ClassCastException if the service returns anything but a
            // LoginLanguageEntity; a null result passes through as null.
            @SuppressWarnings("unchecked")
            NavigationRequest request = new NavigationRequest(LanguageView.class, (LoginLanguageEntity) result, bundle);
            callback.openView(request);
        }
    }
}
