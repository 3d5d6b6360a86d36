package app.zalbetec;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Only re-enables the screen when a dialog closes; no other state changes.
 */
public final class CloseDialogListener implements BaseDialog.DialogDismissListener {

    public final ZalbeTecView screen;

    public CloseDialogListener(ZalbeTecView screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.enableLayout();
    }
}
