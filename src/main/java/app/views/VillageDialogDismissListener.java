/*
 * Dismiss listener that, when the message dialog closes, first clears the village view's active
 * dialog reference and then calls applyParams on that view with null.
 */
package app.views;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageDialogDismissListener implements MessageDialog.DismissListener {
    public final VillageView target;

    public VillageDialogDismissListener(VillageView villageView) {
        this.target = villageView;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        VillageView villageView = this.target;
        villageView.activeDialog = null;
        villageView.applyParams(null);
    }
}
