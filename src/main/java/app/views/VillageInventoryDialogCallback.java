/*
 * When a dialog button is pressed, loads the inventory items and routes the result to
 * InventoryTabsFragment with tab 1 preselected. It uses the village controller's callback for
 * navigation.
 */
package app.views;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import quests.VillageAsyncController;

public final class VillageInventoryDialogCallback implements MessageDialog.ButtonListener {

    public final VillageView village;

    public VillageInventoryDialogCallback(VillageView village) {
        this.village = village;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle requestData, int button) {
        BasePresenter presenter = (VillageAsyncController) VillageView.getInventoryController(village);
        Bundle args = new Bundle();
        // The tab index travels in the view's arguments under arg_selected_tab, attached to the
        // callback that opens InventoryTabsFragment.
        args.putInt("arg_selected_tab", 1);
        AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                new AsyncServiceCallbackForView(presenter.callback, InventoryTabsFragment.class, args)).loadItems();
    }
}
