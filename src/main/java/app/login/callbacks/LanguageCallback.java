/*
 * Turns the login-language service result into a request to show LanguageView. The request carries
 * the language entity and the Bundle given at construction, and is passed to the inherited
 * callback.
 */
package app.login.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.login.LanguageView;

public final class LanguageCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    /**
     * The Bundle is stored as given and may be null. It is attached unchanged to the navigation
     * request.
     */
    public LanguageCallback(Bundle arguments, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The cast requires the service to deliver a LoginLanguageEntity; any other type
            // throws ClassCastException here.
            NavigationRequest next = new NavigationRequest(LanguageView.class, (LoginLanguageEntity) entity, arguments);
            callback.onResult(next);
        }
    }
}
