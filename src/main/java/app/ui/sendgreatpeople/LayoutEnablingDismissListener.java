/*
 * When its dialog is dismissed, it only re-enables the owning fragment's layout; unlike
 * ClosingDialogListener, it does not call onTabStarted.
 */
package app.ui.sendgreatpeople;

import evlavia.SendMeldeNorFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class LayoutEnablingDismissListener implements BaseDialog.DialogDismissListener {

    public final SendMeldeNorFragment owner;

    public LayoutEnablingDismissListener(SendMeldeNorFragment v) {
        owner = v;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        owner.enableLayout();
    }
}
