/*
 * Builder whose d method casts the options to SignInStubOptions and then throws, so no call ever
 * returns a client.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.h_2;

import common.ClientConfig;

public final class SignInStubBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.e d(Context context, Looper looper, ClientConfig config, Object options,
            h_2.b_2 connectionCallbacks, h_2.c failedListener) {
        SignInStubOptions stubOptions = (SignInStubOptions) options;
        // throw null raises a NullPointerException.
        throw null;
    }
}
