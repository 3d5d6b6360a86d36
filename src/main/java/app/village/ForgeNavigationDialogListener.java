/*
 * Dismiss listener that, when the dialog closes, saves a true preference flag under the key built
 * from "has_been_navigated_to_forge_%d" and then sets the village view's government id to 156.
 */
package app.village;

import village.VillageFragment;
import android.content.DialogInterface;

import app.crafting.dialogs.PreferenceKeys;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class ForgeNavigationDialogListener implements BaseDialog.DialogDismissListener
{
    public ForgeNavigationDialogListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog)
    {
        PreferenceHelper.putBoolean(PreferenceKeys.buildPrefKey("has_been_navigated_to_forge_%d"), true);
        fragment.villageView.setGovernmentId(156);
    }

    public final VillageFragment fragment;
}
