/*
 * When a message dialog is dismissed, re-enables the layout and the view root of the village view
 * passed in at construction, calling both through its AbstractView type.
 */
package app.views;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageDismissListener implements MessageDialog.DismissListener {
    public final VillageView village;

    public VillageDismissListener(VillageView village) {
        this.village = village;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        AbstractView ui = village;
        ui.enableLayout();
        ui.enableViewRoot();
    }
}
