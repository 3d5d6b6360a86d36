package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

final class VillageFragment$24 implements ConfigurableDialog.ButtonClickListener
{
    final VillageFragment this$0;
    final int val$gold;
    final int val$iron;
    final int val$stone;
    final int val$wood;
    
    VillageFragment$24(final VillageFragment this$0, final int val$wood, final int val$iron, final int val$stone, final int val$gold) {
        this.this$0 = this$0;
        this.val$wood = val$wood;
        this.val$iron = val$iron;
        this.val$stone = val$stone;
        this.val$gold = val$gold;
    }
    
    @Override
    public final void onButtonClick(final ConfigurableDialog configurableDialog, final Bundle bundle, final int viewId) {
        // Button 1 destroys the temple without any stock check. Button 0 repairs it with resources
        // only if wood, iron, stone and gold each cover the cost.
        switch (viewId) {
            case 1: {
                configurableDialog.dismiss();
                this.this$0.controller.destroyGreatTemple();
                break;
            }
            case 0: {
                final VillageEntity.Resources resources = this.this$0.model.getResources();
                // Each cost must be at most the amount held, so 500 wood against 499 fails. Any
                // shortfall closes the dialog and shows an error instead.
                if (this.val$wood <= resources.getWood() && this.val$iron <= resources.getIron() && this.val$stone <= resources.getStone() && this.val$gold <= resources.getGold()) {
                    configurableDialog.dismiss();
                    this.this$0.controller.repairGreatTemple();
                    break;
                }
                configurableDialog.dismiss();
                this.this$0.showErrorResDialog(R.string.great_temple_dont_have_resources);
                break;
            }
        }
    }
}
