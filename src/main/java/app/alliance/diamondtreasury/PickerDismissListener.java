/*
 * Calls enableViewRoot on the quotas fragment that opened the player picker whenever the picker
 * reports that it was dismissed.
 */
package app.alliance.diamondtreasury;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PickerDismissListener implements MessageDialog.DismissListener {
    public final QuotasFragment quotasFragment;

    public PickerDismissListener(QuotasFragment quotasFragment) {
        this.quotasFragment = quotasFragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        this.quotasFragment.enableViewRoot();
    }
}
