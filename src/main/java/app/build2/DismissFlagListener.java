/*
 * Sets the given build screen's dialogShowing flag back to false each time the dialog this
 * listener is attached to is dismissed.
 */
package app.build2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DismissFlagListener implements BaseDialog.DialogDismissListener {
    public final BuildScreenFragment fragment;

    public DismissFlagListener(BuildScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.dialogShowing = false;
    }
}
