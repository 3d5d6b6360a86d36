/*
 * Calls the fragment's enableViewRoot when the level picker closes. ButtonClickListener attaches
 * this listener to each picker it shows.
 */
package app.cydario.calc;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PickerDismissListener implements BaseDialog.DialogDismissListener {
    public final TechCalcFragment fragment;

    public PickerDismissListener(TechCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        fragment.enableViewRoot();
    }
}
