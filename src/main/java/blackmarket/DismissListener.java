package blackmarket;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Passes the dismissal of the unit info dialog back to the fragment.
 */
public final class DismissListener implements BaseDialog.DialogDismissListener {

    public final BlackMarketUnitsFragment fragment;

    public DismissListener(BlackMarketUnitsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
