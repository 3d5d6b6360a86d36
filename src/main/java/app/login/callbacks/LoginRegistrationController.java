/*
 * Starts login-screen background requests through AsyncServiceFactory. Each method builds a
 * service of a given class and pairs it with a callback. The callback carries a Bundle of screen
 * arguments plus the inherited navigationListener or updateListener. The method then triggers the
 * load. The registration and legal-text calls share RegisterUserAsyncService, so the bundle
 * contents and the callback decide what the screen does with the result.
 */
package app.login.callbacks;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

import app.controller.BaseScreenController;

public final class LoginRegistrationController extends BaseScreenController {

    public void loadLanguage(Bundle arguments) {
        AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class,
                new LanguageCallback(arguments, navigationListener)).load();
    }

    public void registerUser(String username, String password, String email, boolean validate,
                             Bundle args) {
        // A null bundle is replaced so the credentials can always be attached; a non-null caller
        // bundle is written into directly.
        if (args == null) {
            args = new Bundle();
        }
        args.putString("USERNAME", username);
        args.putString("PASSWORD", password);
        AbstractAsyncServiceCallback serviceCallback;
        // The validate flag picks where the result goes: the update path when true,
        // RegisterEmailCallback's navigation path when false. It is also passed to loadEmal.
        if (validate) {
            serviceCallback = new UpdateAsyncServiceCallback(navigationListener, updateListener, args);
        } else {
            serviceCallback = new RegisterEmailCallback(args, navigationListener);
        }
        AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
                serviceCallback).loadEmal(email, validate);
    }

    /**
     * Asks for the legal texts; the bundle tells the screen which one to show
     * ("value_terms_of_use" or "value_privacy_policy").
     */
    public void loadLegalText(String termsOrPolicy) {
        Bundle args = new Bundle();
        args.putString("arg_terms_or_policyarg_terms_or_policy", termsOrPolicy);
        // The legal-text request reuses the registration service with an empty email and
        // validation on, so its result takes the update path.
        AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
                new UpdateAsyncServiceCallback(navigationListener, updateListener, args)).loadEmal("", true);
    }
}
