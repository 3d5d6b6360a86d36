/*
 * When the emperor notice dialog closes, re-enables the view root of the screen that owns the
 * adapter, which it reaches through getOwner.
 */
package app.generals;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class EmperorDialogListener implements BaseDialog.DialogDismissListener {
    public final AbstractGeneralsGovernorsView.HoldingAdapter adapter;

    public EmperorDialogListener(final AbstractGeneralsGovernorsView.HoldingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.adapter.getOwner().enableViewRoot();
    }
}
