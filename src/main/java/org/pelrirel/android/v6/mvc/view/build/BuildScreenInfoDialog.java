/*
 * Shows build-screen item information on the generic info dialog, mapping each requirement item to
 * its id, level and name through three accessors. After the dialog is dismissed, it reads an
 * optional listener from its argument bundle and calls it, so a caller can react to the dialog
 * closing. A caller that wants the callback must put a BuildingInfoDialogDismissListener under
 * BUILDING_DIALOG_DISMISS_LISTENER.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.DialogInterface;
import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseInfoDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public class BuildScreenInfoDialog extends BaseInfoDialog<BuildScreenEntity.ItemsItem.RequirementsItem> {

    public static final String BUILDING_DIALOG_DISMISS_LISTENER = "building_dialog_dismiss_listener";

    /**
     * It extends Serializable so that an instance can be stored in the argument Bundle with
     * putSerializable, and every implementation must therefore be serializable.
     */
    public interface BuildingInfoDialogDismissListener extends Serializable {
        void onBuildingInfoDialogDismiss();
    }

    @Override
    protected int getRequirementId(BuildScreenEntity.ItemsItem.RequirementsItem requirement) {
        return requirement.getId();
    }

    @Override
    protected int getRequirementLevel(BuildScreenEntity.ItemsItem.RequirementsItem requirement) {
        return requirement.getLevel();
    }

    @Override
    protected String getRequirementName(BuildScreenEntity.ItemsItem.RequirementsItem requirement) {
        return requirement.getName();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal handling runs before the listener is called.
        super.onDismiss(dialog);
        fireOnDismiss();
    }

    private void fireOnDismiss() {
        Bundle args = getArguments();
        // Without arguments, or with no listener stored under the key, dismissal simply notifies
        // no one.
        if (args != null) {
            BuildingInfoDialogDismissListener listener = (BuildingInfoDialogDismissListener)args.getSerializable(
                    BUILDING_DIALOG_DISMISS_LISTENER);
            if (listener != null) {
                listener.onBuildingInfoDialogDismiss();
            }
        }
    }

    @Override
    protected int getMessageId() {
        return R.id.dialog_textview_message_town_hall;
    }
}
