/*
 * Supplies fragment callbacks for a social login flow. Activity results and view readiness are
 * ignored, and a cancelled login is reported back as a null result.
 */
package login;

import android.content.Intent;
import android.os.Bundle;

import app.controller.ScreenNavigator;

import java.io.Serializable;

import sociallogin.AuthRequest;

import sociallogin.FragmentCallbacks;

import socialprofile.SocialProfile.ResultCallback;

import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class OdnkLoginHandler extends FragmentCallbacks {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onViewReady(AbstractView<? extends Serializable, ? extends ScreenNavigator> view) {
    }

    @Override
    public final void onCancel(ResultCallback callback) {
        // A null callback is tolerated. Otherwise cancellation reaches the caller as
        // onResult(null), so callers must treat a null result as no login.
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public final void onCreateLogin(AbstractView<? extends Serializable, ? extends ScreenNavigator> view,
                                    Bundle bundle, AuthRequest.FragmentRequestArguments args) {
        bundle.getInt("param_odnk_login_type");
        view.getActivity();
    }
}
