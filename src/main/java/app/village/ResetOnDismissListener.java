/*
 * When its dialog is dismissed, re-enables the village fragment's layout and then calls its
 * onTabStarted, in that order.
 */
package app.village;

import village.VillageFragment;
import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class ResetOnDismissListener implements BaseDialog.DialogDismissListener {
    public final VillageFragment view;

    public ResetOnDismissListener(VillageFragment view) {
        this.view = view;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        view.enableLayout();
        view.onTabStarted();
    }
}
