package org.pelrirel.android.v6.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * A partner login (Facebook, Odnoklassniki, Yahoo) that lives with the login screen: it follows
 * the screen's lifecycle and reports each login through its OnAuthenticationStateChangeListener.
 * The older form of AuthenticationService, kept for the login screen that uses it.
 */
public interface SocialLoginService {

    /** Told how a requested login ended. */
    interface OnAuthenticationStateChangeListener {
        void onAuthenticationSuccess(UserData userData);

        void onAuthenticationFailed(Bundle params);
    }

    void onViewInitialized(AbstractView<? extends Serializable, ? extends Controller> view, Bundle savedInstanceState);

    void onViewStart();

    void onViewStop();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void requestLogin(AbstractView<? extends Serializable, ? extends Controller> view, Bundle params);

    void requestLogout(AbstractView<? extends Serializable, ? extends Controller> view, Bundle savedInstanceState);
}
