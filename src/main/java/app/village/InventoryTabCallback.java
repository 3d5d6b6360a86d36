/*
 * Any button of the dialog loads the inventory items, and the answer opens InventoryView with
 * arg_selected_tab set to 1.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;

import app.controller.BaseScreenController;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryView;
import app.quests.ServiceRequestPresenter;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;

public final class InventoryTabCallback implements BaseDialog.DialogButtonListener {
    public final VillageFragment fragment;

    public InventoryTabCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int buttonId) {
        BaseScreenController presenter = (ServiceRequestPresenter) VillageFragment.getControllerForInventory(fragment);
        presenter.getClass();
        Bundle arguments = new Bundle();
        arguments.putInt("arg_selected_tab", 1);
        AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                new AsyncServiceCallbackForView(presenter.navigationListener, InventoryView.class, arguments)).loadItems();
    }
}
