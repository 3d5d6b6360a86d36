/*
 * Declares the operations a sign-in client adds to the a_2.e contract: attaching a
 * SignInServiceClient, handling a result with callbacks and an already-signed-in flag, and
 * connecting or disconnecting.
 */
package signin;

import com.google.android.gms.common.internal.b_2;

import auth.SignInServiceClient;

public interface SignInClient extends com.google.android.gms.common.api.a_2.e {
    void setClient(SignInServiceClient client);

    void handleResult(b_2 resultCallbacks, boolean isAlreadySignIn);

    void connect();

    void disconnect();
}
