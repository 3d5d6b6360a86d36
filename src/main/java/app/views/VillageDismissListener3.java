/*
 * A dismiss listener that re-enables the village view's layout and then its root when a dialog
 * closes.
 */
package app.views;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageDismissListener3 implements MessageDialog.DismissListener {
    public final VillageView villageView;

    public VillageDismissListener3(VillageView villageView) {
        this.villageView = villageView;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        AbstractView view = this.villageView;
        // The layout is enabled first and the view root second, both on the stored village view.
        view.enableLayout();
        view.enableViewRoot();
    }
}
