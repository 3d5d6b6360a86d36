/*
 * Requirements dialog for a unit that also shows its attack, hit points, speed, carrying capacity,
 * pillage strength and upkeep. populateItemDetails makes the unit info panel and its divider
 * visible, then copies six preformatted strings from the arguments into their text views. The
 * three getters map each requirement item onto what the base dialog needs. On dismiss, the dialog
 * looks up the listener stored in its arguments and calls it, which lets the opening view show the
 * dialog again.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ItemRequirementsDialog;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;

public class UnitInfoDialog extends ItemRequirementsDialog<BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem> {

    @Override
    public final void populateItemDetails(View dialogView,
                                             Bundle bundle) {
        super.populateItemDetails(dialogView,
                bundle);
        LinearLayout unitInfoContainer = (LinearLayout) dialogView
                .findViewById(R.id.unit_dialog_info);
        unitInfoContainer.setVisibility(View.VISIBLE);
        View unitInfoContainerDivider = dialogView
                .findViewById(R.id.unit_dialog_divider);
        unitInfoContainerDivider.setVisibility(View.VISIBLE);
        setDialogText(dialogView, R.id.unit_dialog_attack_value, bundle,
                "item_unit_dialog_attack");
        setDialogText(dialogView, R.id.unit_dialog_hit_points_value, bundle,
                "item_unit_dialog_hit_points");
        setDialogText(dialogView, R.id.unit_dialog_speed_value, bundle,
                "item_unit_dialog_speed");
        setDialogText(dialogView, R.id.unit_dialog_carrying_capacity_value,
                bundle, "item_unit_dialog_carrying_capacity");
        setDialogText(dialogView, R.id.unit_dialog_pillage_strength_value,
                bundle, "item_unit_dialog_pillage_strength");
        setDialogText(dialogView, R.id.unit_dialog_upkeep_value, bundle,
                "item_unit_dialog_upkeep");
    }

    @Override
    public final int getDescriptionViewId() {
        return R.id.dialog_textview_message_unit;
    }

    private static void setDialogText(View parentView, int textViewId,
                                      Bundle bundle, String attributeName) {
        // A missing key leaves the text view as inflated; otherwise the preformatted string is set
        // as it is.
        if (bundle.containsKey(attributeName)) {
            TextView textView = (TextView) parentView
                    .findViewById(textViewId);
            String value = bundle.getString(attributeName);
            textView.setText(value);
        }
    }

    @Override
    public int getRequiredAmount(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        // A requirement's required amount is its level, and its id and name are taken directly
        // from the item.
        return requirement.level;
    }

    @Override
    public int getItemId(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        return requirement.id;
    }

    @Override
    public String getRequirementName(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        return requirement.name;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When there are no arguments or no stored listener, nobody is notified of the dismissal.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            OnUnitInfoDialogDismissListener listener = (OnUnitInfoDialogDismissListener) bundle
                    .getSerializable("arg_on_dismiss_listener");
            if (listener != null) {
                listener.onUnitInfoDismissed();
            }
        }
    }

    /**
     * Extends Serializable so that an implementation can be stored in the dialog's arguments
     * Bundle.
     */
    public interface OnUnitInfoDialogDismissListener extends Serializable {
        void onUnitInfoDismissed();
    }
}
