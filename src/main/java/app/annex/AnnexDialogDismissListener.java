/*
 * Forwards a dialog dismissal to the owning AnnexPopulationView's resize workaround, but only when
 * getAdjustWorkaround returns non-null for that owner; both lookups are static accessors on
 * AnnexPopulationView.
 */
package app.annex;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class AnnexDialogDismissListener implements MessageDialog.DismissListener {
    public final AnnexPopulationView owner;

    public AnnexDialogDismissListener(AnnexPopulationView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        AnnexPopulationView owner = this.owner;
        if (AnnexPopulationView.getAdjustWorkaround(owner) != null) {
            AnnexPopulationView.getResizeWorkaround(owner).onDialogDismissed(owner);
        }
    }
}
