/*
 * Forwards a dialog's dismissal to the spin listener's onSpinDismissed, doing the same job as the
 * inline dismiss listener in the claim button handler.
 */
package app.dailyquests2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class ClaimDismissListener implements BaseDialog.DialogDismissListener {

    public final SpinListener spin;

    public ClaimDismissListener(SpinListener spinListener) {
        this.spin = spinListener;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        spin.onSpinDismissed();
    }
}
