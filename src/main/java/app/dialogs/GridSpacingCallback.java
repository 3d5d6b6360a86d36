/*
 * Waits until a view's size is known, then adds a grid spacing decoration to the anniversary
 * reward dialog's recycler view, sized from a third of the reported width.
 */
package app.dialogs;

import org.pelrirel.android.v6.dialog.AnniversaryRewardDialog;
import org.pelrirel.android.v6.mvc.view.obviRia.GridSpacingItemDecoration;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class GridSpacingCallback implements ViewUtils2.OnSizeReadyCallback {

    public final AnniversaryRewardDialog dialog;

    public GridSpacingCallback(AnniversaryRewardDialog anniversaryRewardDialog) {
        this.dialog = anniversaryRewardDialog;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        AnniversaryRewardDialog anniversaryRewardDialog = this.dialog;
        // The decoration is kept in the dialog's rewardsListener field, so later size callbacks
        // add no second one. Integer division gives spacing 100 for width 300 and also for 302.
        if (anniversaryRewardDialog.rewardsListener == null) {
            GridSpacingItemDecoration gridSpacingItemDecoration = anniversaryRewardDialog.rewardsListener =
                    new GridSpacingItemDecoration(width / 3);
            anniversaryRewardDialog.recyclerView.addItemDecoration(gridSpacingItemDecoration);
        }
    }
}
