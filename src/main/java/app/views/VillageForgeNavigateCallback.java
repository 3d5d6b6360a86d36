/*
 * When a dialog is dismissed, stores a preference flag saying the forge has been navigated to,
 * then sends the village to destination 156 through its villageView field. The flag is written
 * before the navigation call.
 */
package app.views;

import android.content.DialogInterface;

import app.crafting.dialogs.PreferenceKeys;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class VillageForgeNavigateCallback implements MessageDialog.DismissListener {

    public final VillageView village;

    public VillageForgeNavigateCallback(VillageView  village) {
        this.village = village;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        PreferenceHelper.putBoolean(PreferenceKeys.buildPrefKey("has_been_navigated_to_forge_%d"), true);
        village.villageView.navigateTo(156);
    }
}
