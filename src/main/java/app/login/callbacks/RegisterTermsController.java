/*
 * Starts a RegisterUserAsyncService call that carries a terms or policy choice. The policy string
 * is placed in a Bundle and handed to RegisterTermsCallback, which returns it with the result.
 */
package app.login.callbacks;

import bundles.BundleBuilder;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

import app.controller.BaseScreenController;

public final class RegisterTermsController extends BaseScreenController {

    public void registerWithTerms(String policy) {
        // The key string is used exactly as written, so whatever reads this Bundle must use the
        // identical key.
        Bundle args = BundleBuilder.ofString("arg_terms_or_policyarg_terms_or_policy"
                , policy);
        // An empty email is sent with validate true; the policy travels only in the callback's
        // Bundle.
        AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new
                RegisterTermsCallback(this, navigationListener, args))
                .loadEmal("", true);
    }
}
