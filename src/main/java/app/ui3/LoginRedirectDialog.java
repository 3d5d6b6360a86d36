/*
 * BaseDialog whose every dismissal starts LoginActivity, using a context supplied through the
 * public context field rather than the fragment's host.
 */
package app.ui3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.login.LoginSplashFragment;

import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class LoginRedirectDialog extends BaseDialog {

    public Context context;

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal, whatever its cause, opens LoginActivity and asks it to show
        // LoginSplashFragment.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("view_class", LoginSplashFragment.class.getCanonicalName());
        startActivity(intent);
    }
}
