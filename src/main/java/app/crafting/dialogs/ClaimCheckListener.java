/*
 * Saves the inverse of a checkbox's state under a per-user key, so ticking it stores false for
 * whether the relics claim dialog may show.
 */
package app.crafting.dialogs;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.util.PreferenceHelper;

public final class ClaimCheckListener implements CompoundButton.OnCheckedChangeListener{

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked)
    {
        String key = PreferenceKeys.buildPrefKey("can_show_relics_claim_dialog_%d");
        PreferenceHelper.putBoolean(key, !isChecked);
    }
}
