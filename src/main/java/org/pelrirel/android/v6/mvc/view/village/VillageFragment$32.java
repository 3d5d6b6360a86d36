/*
 * Button listener for a building dialog. For button 113 it fills the fragment's params bundle for
 * the building's next level and asks the home controller to load the prices dialog. Any other
 * button id is ignored.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;

final class VillageFragment$32 implements ConfigurableDialog.ButtonClickListener
{
    final VillageFragment fragment;
    final BuildingInfoEntity building;
    
    VillageFragment$32(final VillageFragment fragment, final BuildingInfoEntity building) {
        this.fragment = fragment;
        this.building = building;
    }
    
    @Override
    public final void onButtonClick(final ConfigurableDialog configurableDialog, final Bundle bundle, final int viewId) {
        switch (viewId) {
            case 113: {
                // Close listeners are cleared first, so closing this dialog on the way to the
                // price dialog does not run them.
                configurableDialog.clearCloseListeners();
                final int typeId = this.building.getItemId();
                // Prices are requested for the level above the current one, so a building at level
                // 4 asks for level 5.
                final int start = this.building.getLevel() + 1;
                // params is kept on the fragment and created only when missing, so keys from
                // earlier calls stay in it unless they are overwritten here.
                if (this.fragment.params == null) {
                    this.fragment.params = new Bundle();
                }
                String infoString = this.fragment.getStringRes(R.string.build_screen_dialog_price_affected_architecture);
                // Science buildings store the university note instead of the architecture note,
                // under the same key.
                if (this.building.getIsScience()) {
                    infoString = this.fragment.getStringRes(R.string.build_screen_dialog_price_affected_university);
                }
                this.fragment.params.putString("is_science", infoString);
                this.fragment.params.putBoolean("has_capacity", false);
                boolean alliance;
                // is_alliance is true only when the current settlement type is 21 or 22.
                if (PelriRelV6App.getCurrentSettlementType() == 22 || PelriRelV6App.getCurrentSettlementType() == 21) {
                    alliance = true;
                }
                else {
                    alliance = false;
                }
                this.fragment.params.putBoolean("is_alliance", alliance);
                ((HomeController)this.fragment.controller).loadPricesDialog(start, typeId, this.building.getIsScience(), this.fragment.params);
                break;
            }
        }
    }
}
