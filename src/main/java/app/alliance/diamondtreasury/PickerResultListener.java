/*
 * Handles the quota picker's button: it stores the chosen member index in the quotas fragment,
 * shows that member, then dismisses the dialog.
 */
package app.alliance.diamondtreasury;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class PickerResultListener implements MessageDialog.ButtonListener {
    public final QuotasFragment quotasFragment;

    public PickerResultListener(QuotasFragment quotasFragment) {
        this.quotasFragment = quotasFragment;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int buttonId) {
        // The bundle must hold a PickerDialogValue under "result". Its value is the member's
        // position in the array the picker was built from.
        this.quotasFragment.selectedIndex = ((PickerDialogValue) bundle.getParcelable("result")).value;
        this.quotasFragment.showSelectedPlayer();
        messageDialog.dismiss();
    }
}
