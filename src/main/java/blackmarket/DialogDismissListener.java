/*
 * Forwards a dismiss of the unit info dialog to the fragment's onDialogDismissed, pairing with the
 * onDialogOpening call made before showing it.
 */
package blackmarket;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

final class DialogDismissListener implements BaseDialog.DialogDismissListener  {
    private final BlackMarketUnitsFragment2 fragment;
    DialogDismissListener(BlackMarketUnitsFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
