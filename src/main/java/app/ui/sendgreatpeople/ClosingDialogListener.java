/*
 * When its dialog is dismissed, it re-enables the owning fragment's layout and then calls
 * onTabStarted on it, so the tab's start logic runs again.
 */
package app.ui.sendgreatpeople;

import evlavia.SendMeldeNorFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class ClosingDialogListener implements BaseDialog.DialogDismissListener {

    public final SendMeldeNorFragment owner;

    public ClosingDialogListener(SendMeldeNorFragment v) {
        owner = v;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        AbstractView v = owner;
        v.enableLayout();
        v.onTabStarted();
    }
}
