/*
 * Wires the free-dormelix confirmation to the tribute service. The request is created with a
 * GlobalMapCallback holding the tiles controller, its callback and the fragment's loaded block
 * set, so the reply is handled alongside the blocks the map has already loaded.
 */
package app.globalmap;

import android.os.Bundle;

import app.map.holdings.GlobalMapCallback;
import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;

/**
 * Confirms freeing the dormelix whose id was captured at construction; only button 111 sends the
 * request.
 */
public final class DormelixFreeDialogListener implements MessageDialog.ButtonListener {
    public final GlobalMapFragment owner;
    /**
     * Fixed for the listener's lifetime, so a dialog for a different dormelix needs a new
     * listener.
     */
    public final int dormelixId;

    public DormelixFreeDialogListener(GlobalMapFragment owner, int dormelixId) {
        this.owner = owner;
        this.dormelixId = dormelixId;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
        switch (buttonId) {
            case 111:
                // The tiles controller is cast to HoldingsController so that its callback field
                // can be handed to the service callback.
                HoldingsController controller = (HoldingsController) GlobalMapFragment.getControllerForTiles(owner);
                ((DormelixTributeAsyncService) AsyncServiceFactory.createAsyncService(
                        DormelixTributeAsyncService.class,
                        new GlobalMapCallback(controller, controller.callback, owner.loadedBlockSet)))
                        .freeDormelix(dormelixId);
                break;
        }
    }
}
