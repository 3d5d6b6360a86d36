/*
 * Click listener for the guest-register dialog. On the first click, while isLoginDone is false, it
 * re-enables the layout, dismisses the dialog, marks login as done and clears the village entity's
 * guest-register message.
 */
package app.village;

import village.VillageFragment;
import android.util.Log;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class ForceRegisterClickListener implements View.OnClickListener
{
    public ForceRegisterClickListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        Log.d("TEST", "ForceRegisterGoogleDialog onClick");
        VillageFragment fragment = this.fragment;
        // Once the flag is true, later clicks do nothing for as long as it stays set.
        if (!fragment.isLoginDone)
        {
            fragment.enableLayout();
            fragment.dismissGuestRegisterDialog();
            fragment.isLoginDone = true;
            ((VillageEntity) VillageFragment.getModelD(fragment)).setGuestRegisterMessage(null);
        }
    }
    public final VillageFragment fragment;
}
