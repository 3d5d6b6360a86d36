/*
 * Closes the guest registration dialog and clears the entity's guest-register message on tap,
 * returning early once isDialogDismissed is already set.
 */
package app.views;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageRegisterClickListener implements View.OnClickListener {

    public final VillageView village;

    public VillageRegisterClickListener(VillageView village) {
        this.village = village;
    }

    @Override
    public void onClick(View v) {
        if (village.isDialogDismissed) {
            return;
        }
        village.enableLayout();
        village.dismissGuestRegisterDialog();
        village.isDialogDismissed = true;
        ((VillageEntity) VillageView.getRegisterEntity(village)).setGuestRegisterMessage(null);
    }
}
