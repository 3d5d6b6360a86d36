/*
 * Handles the two buttons of a great-temple dialog. Button 0 compares the four requirements stored
 * at construction with the village model's current stock. When every one is covered it sends a
 * repair request, and otherwise it shows a not-enough-resources error. Button 1 sends a destroy
 * request at once. Both requests go through the village async service with a callback built from a
 * village view controller.
 */
package app.views;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import app.mvc.model.BasePresenter;
import quests.VillageAsyncController;

public final class GreatTempleDialogListener implements MessageDialog.ButtonListener {

    public final VillageView village;
    /**
     * The requirements are captured when the listener is built and are not refreshed, while the
     * stock is read fresh on each tap.
     */
    public final int requiredWood;
    public final int requiredStone;
    public final int requiredIron;
    public final int requiredFood;

    public GreatTempleDialogListener(VillageView village, int requiredWood, int requiredStone, int requiredIron, int requiredFood) {
        this.village = village;
        this.requiredWood = requiredWood;
        this.requiredStone = requiredStone;
        this.requiredIron = requiredIron;
        this.requiredFood = requiredFood;
    }

    @Override
    public void onDialogButton(MessageDialog messageDialog, Bundle bundle, int which) {
        VillageView ui = village;
        switch (which) {
            case 0:
                VillageEntity data = (VillageEntity) VillageView.accessModel(ui);
                VillageEntity.Resources resources = data.getResources();
                int resourceWood = resources.getWood();
                int resourceStone = resources.getStone();
                int resourceIron = resources.getIron();
                int resourceFood = resources.getFood();

                // All four must be met. A single shortfall, such as 100 wood needed and 99 held,
                // takes the error branch.
                if (requiredWood <= resourceWood &&
                        requiredStone <= resourceStone &&
                        requiredIron <= resourceIron &&
                        requiredFood <= resourceFood) {
                    // The dialog is dismissed on both branches before the request is sent or the
                    // error dialog is shown.
                    messageDialog.dismiss();
                    BasePresenter repairController = (VillageAsyncController) VillageView
                            .accessRepairController(ui);
                    AsyncServiceCallbackForView repairCallback = new AsyncServiceCallbackForView(repairController.callback,
                            VillageView.class);
                    // Repair and destroy get the same mode 3 and the same no-update-on-result
                    // setting.
                    repairCallback.setMode(3);
                    repairCallback.setUpdateCallbackOnResult(false);
                    AsyncServiceFactory.getVillageAsyncService(repairCallback).repairGreatTemple();
                } else {
                    messageDialog.dismiss();
                    ui.showErrorCodeDialog(R.string.great_temple_dont_have_resources);
                }
                break;
            // Destroy has no resource check. Any other button value leaves the dialog open and
            // does nothing.
            case 1:
                messageDialog.dismiss();
                BasePresenter destroyController = (VillageAsyncController) VillageView
                        .accessDestroyController(ui);
                AsyncServiceCallbackForView destroyCallback = new AsyncServiceCallbackForView(destroyController.callback,
                        VillageView.class);
                destroyCallback.setMode(3);
                destroyCallback.setUpdateCallbackOnResult(false);
                AsyncServiceFactory.getVillageAsyncService(destroyCallback).destroyGreatTemple();
                break;
        }
    }
}
