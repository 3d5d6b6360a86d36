/*
 * Re-enables the donations fragment's view root once the player dialog that fragment showed is
 * dismissed.
 */
package xm;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissListener implements MessageDialog.DismissListener {

    public final AllianceDonationsFragment fragment;

    public DismissListener(AllianceDonationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
