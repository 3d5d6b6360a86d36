/*
 * Closes the guest registration dialog when its button is tapped and clears the guest-register
 * message stored on the village entity. It checks the same isDialogDismissed guard as the other
 * dialog listeners here.
 */
package app.views;

import android.util.Log;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class ForceRegisterClickListener implements View.OnClickListener {

    public final VillageView village;

    public ForceRegisterClickListener(VillageView village) {
        this.village = village;
    }

    @Override
    public void onClick(View view) {
        Log.d("TEST", "ForceRegisterGoogleDialog onClick");
        // Once the flag is set, the handler returns before touching the layout or the entity
        // message.
        if (village.isDialogDismissed) {
            return;
        }
        village.enableLayout();
        village.dismissGuestRegisterDialog();
        village.isDialogDismissed = true;
        ((VillageEntity) VillageView.getForceRegisterEntity(village)).setGuestRegisterMessage(null);
    }
}
