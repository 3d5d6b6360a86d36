/*
 * Handles a successful reauthentication. Both arguments are null-checked, the credential is given
 * to the user through u1, and FirebaseAuth.h then receives both with its last flag false, where
 * sign-in passes true.
 */
package auth.internal;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzza;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.common.Checks;

import auth.core.AuthSuccessCallback;

@VisibleForTesting
public final class ReauthCallback implements AuthSuccessCallback
{
    public final FirebaseAuth auth;

    public ReauthCallback(FirebaseAuth firebaseAuth)
    {
        this.auth = firebaseAuth;
    }

    @Override
    public final void onSuccess(zzza credential, FirebaseUser user)
    {
        // Both checks run before user.u1 and FirebaseAuth.h see the arguments.
        Checks.checkNotNull(credential);
        Checks.checkNotNull(user);
        user.u1(credential);
        FirebaseAuth.h(this.auth, user, credential, true, false);
    }
}
