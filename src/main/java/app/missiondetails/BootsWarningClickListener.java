/*
 * Click handler on a mission row that leads to the use-items dialog. With more than 60 seconds
 * left, as counted by the countdown adapters, the dialog opens at once; otherwise an advisor
 * warning appears first, showing the mission's booster warning or a default text. Pressing its
 * repair button dismisses the warning and opens the same use-items dialog.
 */
package app.missiondetails;

import android.os.Bundle;
import android.view.View;

import build.AdvisorGuideDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;

public final class BootsWarningClickListener implements View.OnClickListener {
    public final MissionsTabFragment.ItemViewFactory holder;
    public final IMissionPersonalItem item;

    public BootsWarningClickListener(MissionsTabFragment.ItemViewFactory holder,
                                     IMissionPersonalItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MissionsTabFragment fragment = this.holder.tabFragment;
        final IMissionPersonalItem item = this.item;
        // For example, 61 seconds left opens the items dialog directly, while 60 or fewer shows
        // the warning first.
        if (item.getTimeLeft() > 60) {
            MissionsTabFragment.showUseItemsDialog(fragment, item);
            return;
        }

        String msg = item.getBoosterWarning();

        // A null or empty warning from the mission falls back to the use_item_boots_warning
        // string.
        if (msg == null || msg.equals("")) {
            msg = fragment.getString(R.string.use_item_boots_warning);
        }

        AdvisorGuideDialog dialog = AdvisorGuideDialog.newInstance(msg,
                fragment.getString(R.string.ok),
                0, new MessageDialog.ButtonListener() {
                    @Override
                    public void onDialogButton(MessageDialog messageDialog, Bundle args, int buttonId) {
                        // Only repair_btn continues; the warning is dismissed before the items
                        // dialog is shown from holder.tabFragment.
                        if (buttonId == R.id.repair_btn) {
                            messageDialog.dismiss();
                            MissionsTabFragment.showUseItemsDialog(holder.tabFragment, item);
                        }
                    }
                });
        // Shown in the tab fragment's child fragment manager under the tag dialog.
        dialog.show(fragment.getChildFragmentManager(), "dialog");
    }
}
