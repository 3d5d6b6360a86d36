/*
 * When the error dialog it is attached to is dismissed, it calls the forgot-password screen's
 * onTabStarted so the screen resumes its start handling.
 */
package app.zalbetec;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class ForgotPasswordDismissListener implements BaseDialog.DialogDismissListener {
    public final ForgotPasswordView owner;

    public ForgotPasswordDismissListener(ForgotPasswordView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.onTabStarted();
    }
}
