/*
 * Button listener that opens the premium income screen through the home controller when button 111
 * is pressed and ignores every other button id.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;

final class VillageFragment$45 implements ConfigurableDialog.ButtonClickListener
{
    final VillageFragment fragment;
    
    VillageFragment$45(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onButtonClick(final ConfigurableDialog configurableDialog, final Bundle bundle, final int viewId) {
        // The controller is cast to HomeController, so the fragment's controller must be of that
        // type or the click fails.
        switch (viewId) {
            case 111: {
                ((HomeController)this.fragment.controller).openPremiumIncome();
                break;
            }
        }
    }
}
