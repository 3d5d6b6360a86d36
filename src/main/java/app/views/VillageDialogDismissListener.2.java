/*
 * Re-enables a village view's root and then its layout when a message dialog is dismissed, so the
 * village takes input again.
 */
package app.views;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageDialogDismissListener implements MessageDialog.DismissListener {

    public final VillageView village;

    public VillageDialogDismissListener(VillageView  village) {
        this.village = village;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        village.enableViewRoot();
        village.enableLayout();
    }
}
