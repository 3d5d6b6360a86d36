/*
 * A message dialog bound to a SplashActivity. Each dismissal, including one caused by cancelling,
 * starts LoginActivity with the LoginSplashFragment class name as the view_class extra. getContext
 * returns that activity field, so the field must be assigned before the dialog uses its context.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.MessageDialog;

import app.login.LoginSplashFragment;

public class LoginRedirectDialog extends MessageDialog {
    public SplashActivity activity;

    @Override
    public final Context getContext() {
        return this.activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Intent intent = new Intent(this.activity, LoginActivity.class);
        intent.putExtra("view_class", LoginSplashFragment.class.getCanonicalName());
        startActivity(intent);
    }
}
