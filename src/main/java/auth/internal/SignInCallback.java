/*
 * Handles sign-in outcomes for an AuthStateHandler. On success it checks both arguments, gives the
 * credential to the user through u1, and passes both to FirebaseAuth.h with both flags true. On
 * failure it clears the handler's state for four status codes and ignores the rest.
 */
package auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzza;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.common.Checks;

import auth.core.AuthCallback;
import auth.core.AuthStateHandler;

@VisibleForTesting
public final class SignInCallback implements AuthCallback
{
    public final AuthStateHandler listener;

    public SignInCallback(AuthStateHandler authStateHandler)
    {
        this.listener = authStateHandler;
    }

    @Override
    public final void onSuccess(zzza credential, FirebaseUser user)
    {
        Checks.checkNotNull(credential);
        Checks.checkNotNull(user);
        user.u1(credential);
        // Here h receives the handler, where the other callbacks pass a FirebaseAuth instance.
        FirebaseAuth.h(this.listener, user, credential, true, true);
    }

    @Override
    public final void onFailure(Status status)
    {
        switch (status.a)
        {
            case 17005:
            case 17011:
            case 17021:
            // 17091 is acted on here in addition to the three codes AuthStatusCallback handles.
            case 17091:
                this.listener.clearState();
                return;
            default:
                return;
        }
    }
}
