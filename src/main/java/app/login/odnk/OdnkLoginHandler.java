/*
 * Implements the login controller callbacks for this flow. Only handleLoginResult acts: it reports
 * success with a null argument to a non-null callback. onViewAttached and onActivityResult do
 * nothing.
 */
package app.login.odnk;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import login.AuthRequest;
import app.mvc.model.LogoutCallback;

/**
 * This class provides functionality required for Odnoklassniki login process.
 */
public final class OdnkLoginHandler extends BaseController {
    @Override
    public final void onViewCreated(AbstractView<? extends Serializable, ? extends Presenter> view, Bundle bundle, AuthRequest.FragmentRequestArguments callback) {
        bundle.getInt("param_odnk_login_type");
        view.getActivity();
    }

    @Override
    public final void onViewAttached(AbstractView view) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void handleLoginResult(LogoutCallback result) {
        // A null callback is skipped silently, so calling handleLoginResult with no callback is
        // harmless.
        if (result != null) {
            result.onSuccess(null);
        }
    }
}
