/*
 * Builds SignInClientImpl instances for the sign-in API, passing along the context, looper,
 * callbacks and a settings object derived from the ClientConfig by SignInClientImpl.settingsFrom.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.h_2;

import auth.SignInClientImpl;
import common.ClientConfig;

public final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.e d(Context context, Looper looper, ClientConfig config, Object options,
            h_2.b_2 connectionCallbacks, h_2.c failedListener) {
        // The cast throws ClassCastException for any options object that is not a
        // SignInDefaultOptions.
        SignInDefaultOptions defaultOptions = (SignInDefaultOptions) options;

        return new SignInClientImpl(context, looper, config, SignInClientImpl.settingsFrom(config), connectionCallbacks, failedListener);
    }
}
