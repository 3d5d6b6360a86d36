/*
 * Restarts the owning VacationModView's tab through onTabStarted whenever the dialog this listener
 * is attached to is dismissed.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogCancelListener implements BaseDialog.DialogDismissListener {
    public final VacationModView fragment;

    public DialogCancelListener(VacationModView vacationModView) {
        this.fragment = vacationModView;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        this.fragment.onTabStarted();
    }
}
