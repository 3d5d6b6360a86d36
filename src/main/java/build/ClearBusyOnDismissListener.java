/*
 * Clears the build screen's infoDialogShown flag whenever the dialog it is attached to is
 * dismissed.
 */
package build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ClearBusyOnDismissListener implements MessageDialog.DismissListener {
    public final BuildScreenFragment2 screen;

    public ClearBusyOnDismissListener(BuildScreenFragment2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.infoDialogShown = false;
    }
}
