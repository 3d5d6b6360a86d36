package app.dailyquests2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Re-enables the fragment's layout when a dialog is dismissed, undoing the disabling done before
 * the dialog was shown.
 */
public final class OnDialogDismissListener implements BaseDialog.DialogDismissListener {
    public final DailyQuestsFragment host;

    public OnDialogDismissListener(DailyQuestsFragment dailyQuestsFragment) {
        this.host = dailyQuestsFragment;
    }

    @Override // org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener
    public final void onDismissed(DialogInterface dialogInterface) {
        this.host.enableLayout();
    }
}
