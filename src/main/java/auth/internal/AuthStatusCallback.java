/*
 * Reacts to the outcome of an auth operation on one FirebaseAuth instance. A success passes the
 * user and credential to FirebaseAuth.h with both flags true. A failure may call e() on that
 * instance, depending on its status code.
 */
package auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzza;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import auth.core.AuthCallback;

public final class AuthStatusCallback implements AuthCallback
{
    public final FirebaseAuth auth;

    public AuthStatusCallback(FirebaseAuth firebaseAuth)
    {
        this.auth = firebaseAuth;
    }

    @Override
    public final void onFailure(Status status)
    {
        // Only status codes 17005, 17011 and 17021 reach auth.e(); every other failure returns
        // with no effect.
        switch (status.a)
        {
            case 17005:
            case 17011:
            case 17021:
                this.auth.e();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(zzza credential, FirebaseUser user)
    {
        FirebaseAuth.h(this.auth, user, credential, true, true);
    }
}
