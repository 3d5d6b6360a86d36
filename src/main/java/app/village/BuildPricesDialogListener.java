/*
 * Handles a button press on a build-related dialog. When button id 113 is pressed, it fills
 * several of the fragment's parameter bundles with display hints and asks the build-screen async
 * service to load the prices dialog for the building's next level. The fragment and building info
 * are fixed at construction and read only at click time. A PricesDialogCallback built from the
 * fragment's controller, that controller's navigation listener and one of the fragment's bundles
 * receives the service result.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;

import presenter.PricesDialogCallback;
import app.quests.ServiceRequestPresenter;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;

public final class BuildPricesDialogListener implements BaseDialog.DialogButtonListener
{
    public BuildPricesDialogListener(VillageFragment fragment, BuildingInfoEntity buildingInfo)
    {
        this.fragment = fragment;
        this.buildingInfo = buildingInfo;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extras, int buttonId)
    {
        // Any other button id falls through with no effect.
        if (buttonId == 113)
        {
            // Clearing the dismiss listeners here means none of the ones registered on this dialog
            // fire when it goes away.
            dialog.dismissListeners.clear();
            int buildingId = buildingInfo.getBuildingId();
            // Prices are requested for the level after the current one, e.g. a building at level 4
            // gives nextLevel 5.
            int nextLevel = buildingInfo.getLevel() + 1;
            Bundle paramsA = VillageFragment.getParamsA(fragment);
            // A fresh Bundle is installed when the fragment has none yet, before the puts below
            // run.
            if (paramsA == null)
            {
                VillageFragment.setParams(fragment, new Bundle());
            }
            String baseText = fragment.getStringById(R.string.build_screen_dialog_price_affected_architecture);
            // Science buildings use the university text instead of the architecture one; whichever
            // is chosen is stored under the key "is_science".
            if (buildingInfo.isScience())
            {
                baseText = fragment.getStringById(R.string.build_screen_dialog_price_affected_university);
            }
            VillageFragment.getParamsB(fragment).putString("is_science", baseText);
            VillageFragment.getParamsC(fragment).putBoolean("has_capacity", false);
            int villageType = PelriRelV6App.currentVillageType;
            boolean notAffected = true;
            // is_alliance ends up true for village types 22 and 21 and false for all others: 22
            // skips this branch and keeps true, 21 makes the comparison true, and e.g. 5 makes it
            // false.
            if (villageType != 22)
            {
                notAffected = villageType == 21;
            }
            VillageFragment.getParamsD(fragment).putBoolean("is_alliance", notAffected);
            // The same controller supplies both the callback's presenter and its navigation
            // listener.
            ServiceRequestPresenter controller = (ServiceRequestPresenter) VillageFragment.peekControllerI(fragment);
            boolean isScience = buildingInfo.isScience();
            Bundle params = VillageFragment.getParamsE(fragment);
            ((BuildScreenAsyncService) AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
                    new PricesDialogCallback(controller, controller.navigationListener, params)))
                    .loadPricesDialog(nextLevel, buildingId, isScience);
        }
    }

    public final VillageFragment fragment;
    public final BuildingInfoEntity buildingInfo;
}
