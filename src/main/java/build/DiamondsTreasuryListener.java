/*
 * Handles the confirm button, id 111, of a diamonds prompt on the build screen by choosing between
 * two targets. Category 8 or a special settlement type loads the alliance diamonds treasury
 * through an async service. Anything else calls the controller's loadBuyDiamonds. The dialog is
 * not dismissed here.
 */
package build;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;

import build2.TreasuryDiamondsCallback;

public final class DiamondsTreasuryListener implements MessageDialog.ButtonListener {
    public final BuildScreenFragment2 screen;

    public DiamondsTreasuryListener(BuildScreenFragment2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle data, int buttonId) {
        if (buttonId == 111) {
            // Go to IO treasury OR
            // Go to alliance diamond treasury
            if (screen.getCategoryId() == 8 ||
                    PelriRelV6App.isSpecialSettlementType(PelriRelV6App.currentVillageType)) {
                // Alliance treasury
                BuildScreenController buildController =
                        screen.controller;
                // The service reports to a TreasuryDiamondsCallback that wraps the controller's
                // callback, and it starts only when load is called.
                AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new TreasuryDiamondsCallback(buildController.callback));
                service.load();
            } else { // IO Treasury
                BuildScreenController buyDiamondsController = screen.controller;
                buyDiamondsController.loadBuyDiamonds();
            }
        }
    }
}
