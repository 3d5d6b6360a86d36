/*
 * Resets MilitaryConstructionsFragment.pickerShowing to false when the construction picker that
 * buildItemTier2 attaches it to is dismissed.
 */
package app.build2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DismissResetListener implements BaseDialog.DialogDismissListener {
    public final MilitaryConstructionsFragment fragment;

    public DismissResetListener(MilitaryConstructionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.pickerShowing = false;
    }
}
