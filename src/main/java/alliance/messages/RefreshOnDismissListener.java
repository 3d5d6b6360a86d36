/*
 * Passes a dialog's dismissal on to the owning ArmyDonationBaseView by calling its
 * onDialogDismissed.
 */
package alliance.messages;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RefreshOnDismissListener implements MessageDialog.DismissListener {
    public final ArmyDonationBaseView parent;

    public RefreshOnDismissListener(ArmyDonationBaseView armyDonationBaseView) {
        this.parent = armyDonationBaseView;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        this.parent.onDialogDismissed();
    }
}
