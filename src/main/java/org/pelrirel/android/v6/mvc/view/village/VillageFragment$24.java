/*
 * Button listener for the great temple dialog, built with the repair cost in wood, iron, stone and
 * gold. It destroys the temple, repairs it, or shows a not-enough-resources error, depending on
 * the button and the village's current stock.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

final class VillageFragment$24 implements ConfigurableDialog.ButtonClickListener
{
    final VillageFragment fragment;
    /**
     * These cost amounts are fixed when the listener is created and are compared with the model's
     * resources only when a button is clicked.
     */
    final int gold;
    final int iron;
    final int stone;
    final int wood;
    
    VillageFragment$24(final VillageFragment fragment, final int wood, final int iron, final int stone, final int gold) {
        this.fragment = fragment;
        this.wood = wood;
        this.iron = iron;
        this.stone = stone;
        this.gold = gold;
    }
    
    @Override
    public final void onButtonClick(final ConfigurableDialog configurableDialog, final Bundle bundle, final int viewId) {
        // Button 1 destroys the temple without any stock check. Button 0 repairs it with resources
        // only if wood, iron, stone and gold each cover the cost.
        switch (viewId) {
            case 1: {
                configurableDialog.dismiss();
                this.fragment.controller.destroyGreatTemple();
                break;
            }
            case 0: {
                final VillageEntity.Resources resources = this.fragment.model.getResources();
                // Each stock must be at least its cost. For example, a wood cost of 100 against a
                // stock of 99 fails even when the other three are covered.
                if (this.wood <= resources.getWood() && this.iron <= resources.getIron() && this.stone <= resources.getStone() && this.gold <= resources.getGold()) {
                    configurableDialog.dismiss();
                    this.fragment.controller.repairGreatTemple();
                    break;
                }
                // The dialog is dismissed in both outcomes, and the error dialog opens only after
                // that.
                configurableDialog.dismiss();
                this.fragment.showErrorResDialog(R.string.great_temple_dont_have_resources);
                break;
            }
        }
    }
}
