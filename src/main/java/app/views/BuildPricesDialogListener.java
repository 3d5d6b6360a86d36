/*
 * Handles a button press on the building-prices dialog. Only button code 113 has an effect: it
 * fills the village view's parameter bundles with the price-affecting text, a capacity flag and an
 * alliance flag, and then asks the build-screen async service for the prices of the building's
 * next level. The callback receives the view's controller and its dialog parameters.
 */
package app.views;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import app.quests.QuestsBundleCallback;
import quests.VillageAsyncController;

public final class BuildPricesDialogListener implements MessageDialog.ButtonListener {
    public final VillageView villageView;
    public final BuildingInfoEntity buildingInfo;

    public BuildPricesDialogListener(VillageView villageView, BuildingInfoEntity buildingInfoEntity) {
        this.villageView = villageView;
        this.buildingInfo = buildingInfoEntity;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int i) {
        // Any other button code falls through and does nothing.
        if (i == 113) {
            // Empties the dialog's dismiss-listener collection before the price request is sent.
            messageDialog.dismissListeners.clear();
            BuildingInfoEntity buildingInfoEntity = this.buildingInfo;
            int buildingType = buildingInfoEntity.getBuildingType();
            int level = buildingInfoEntity.getLevel();
            boolean z = true;
            // The requested level is one above the current one. For example, a building at level 3
            // asks for the level 4 prices.
            int i2 = level + 1;
            VillageView villageView = this.villageView;
            // The parameter bundle is created lazily, so putString below always has a bundle to
            // write into.
            if (VillageView.getParamsOrNull(villageView) == null) {
                VillageView.setParams(villageView, new Bundle());
            }
            String stringSafe = villageView.getStringRes(R.string.build_screen_dialog_price_affected_architecture);
            // Science buildings replace the architecture text with the university text. Only one
            // of the two strings is stored under "is_science".
            if (buildingInfoEntity.getIsScience()) {
                stringSafe = villageView.getStringRes(R.string.build_screen_dialog_price_affected_university);
            }
            VillageView.getParams(villageView).putString("is_science", stringSafe);
            VillageView.getCapacityParams(villageView).putBoolean("has_capacity", false);
            // The alliance flag is true only when the current village type is 21 or 22. For
            // example, type 22 keeps z true, and type 5 sets it false.
            if (PelriRelV6App.currentVillageType != 22 && PelriRelV6App.currentVillageType != 21) {
                z = false;
            }
            VillageView.getAllianceParams(villageView).putBoolean("is_alliance", z);
            // The callback is given the controller, its callback and the view's dialog parameters.
            // The request carries the next level, the building type and the science flag.
            VillageAsyncController villageAsyncController = (VillageAsyncController) VillageView.getController(villageView);
            ((BuildScreenAsyncService) AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new QuestsBundleCallback(villageAsyncController, villageAsyncController.callback, VillageView.getDialogParams(villageView)))).loadPricesDialog(i2, buildingType, buildingInfoEntity.getIsScience());
        }
    }
}
