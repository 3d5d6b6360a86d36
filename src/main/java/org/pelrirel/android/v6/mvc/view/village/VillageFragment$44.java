/*
 * Button listener for a new realm dialog. Button 111 calls the controller's realm registration
 * with the new realm id from the village model, and every other button id does nothing.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

final class VillageFragment$44 implements ConfigurableDialog.ButtonClickListener
{
    final VillageFragment fragment;
    
    VillageFragment$44(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onButtonClick(final ConfigurableDialog configurableDialog, final Bundle bundle, final int viewId) {
        switch (viewId) {
            case 111: {
                // The realm id is read from the model at click time, not when the listener was
                // created.
                this.fragment.controller.registerNewRealm(this.fragment.model.getNewRealmId());
                break;
            }
        }
    }
}
