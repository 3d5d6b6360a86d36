/*
 * Shows the given message dialog under the tag tag_promo_dialog when proceed is called, then
 * re-enables the village view's layout.
 */
package app.views;

import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class PromoDialogAction implements ViewContract.Callback {

    public final VillageView villageView;
    public final MessageDialog dialog;
    public final ActivityFragmentManager activity;

    public PromoDialogAction(VillageView villageView, MessageDialog dialog, ActivityFragmentManager activity) {
        this.villageView = villageView;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void proceed() {
        // The dialog is shown before enableLayout, so the layout becomes usable again only after
        // the dialog is up.
        dialog.show(activity, "tag_promo_dialog");
        villageView.enableLayout();
    }
}
