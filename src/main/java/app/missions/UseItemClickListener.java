/*
 * Handles a tap on a personal mission item's use button. Depending on the item's quantity, it uses
 * the item at once or first asks for confirmation in a dialog.
 */
package app.missions;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;

import app.build2.ScreenView;

/**
 * Use item click listener.
 */

public final class UseItemClickListener implements View.OnClickListener {
    public final MissionsBaseFragment.ItemClickHolder fragment;
    public final IMissionPersonalItem item;

    public UseItemClickListener(MissionsBaseFragment.ItemClickHolder fragment, IMissionPersonalItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // A quantity of 60 or less asks for confirmation first
        if (item.getQuantity() <= 60) {
            // A null or empty warning from the item falls back to the default warning string.
            String warning = item.getWarningMessage();
            if (warning == null || warning.equals("")) {
                warning = fragment.owner.getString(R.string.use_item_boots_warning);
            }
            // The OK label comes from a string resource. The dialog is shown on the owning
            // fragment's child fragment manager under the tag "dialog".
            ScreenView.createConfirmDialog(warning, fragment.owner.getString(R.string.ok), 0,
                    new BaseDialog.DialogButtonListener() {
                        @Override
                        public final void onDialogButtonClick(BaseDialog dialog, Bundle extraInfo, int buttonId) {
                            // Only the repair button id triggers the use. Any other button leaves
                            // the dialog open and the item unused.
                            if (buttonId == R.id.repair_btn) {
                                dialog.dismiss();
                                MissionsBaseFragment.useItem(fragment.owner, item);
                            }
                        }
                    }).show(fragment.owner.getChildFragmentManager(),
                    "dialog");
        } else {
            // For example, a quantity of 61 or more reaches this branch and is used without a
            // dialog, while 45 goes through the confirmation.
            MissionsBaseFragment.useItem(fragment.owner, item);
        }
    }
}
