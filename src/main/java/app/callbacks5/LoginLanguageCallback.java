/*
 * Turns a login language service result into a navigation request for LanguageView and hands it to
 * the listener given at construction, together with the caller's extras.
 */
package app.callbacks5;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.login.LanguageView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LoginLanguageCallback extends AbstractAsyncServiceCallback {
    /**
     * Passed into each request as is; this class does not copy it.
     */
    public final Bundle extras;

    public LoginLanguageCallback(Bundle extras, AsyncCallListener callback) {
        super(callback);
        this.extras = extras;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        if (callback != null) {
            // A non-null result that is not a LoginLanguageEntity throws ClassCastException on
            // this cast.
            NavigationRequest request = new NavigationRequest(LanguageView.class, (LoginLanguageEntity) data, extras);
            callback.onResult(request);
        }
    }
}
