/*
 * Answers a dialog button press. For button id 111 it disables the depot view and starts an
 * asynchronous recall for the model's depot, handled by a DepotResultCallback; any other button id
 * is ignored.
 */
package app.depot;

import android.os.Bundle;

import app.depots.DepotResultCallback;
import app.depots.RalsaLioController;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class RecallResultListener implements MessageDialog.ButtonListener {
    public final RalsaLioView depotView;

    public RecallResultListener(RalsaLioView depotView) {
        this.depotView = depotView;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle data, int buttonId) {
        switch (buttonId) {
            case 111:
                depotView.disableLayout();
                depotView.disableLayout();
                RalsaLioController controller = (RalsaLioController) depotView.controller;
                int depotId = ((RalsaLioEntity) depotView.model).getDepotId();
                // Unlike the buy listeners, this callback gets no depot id; only the recall call
                // itself receives it.
                AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, new DepotResultCallback(controller, controller.callback))
                        .recall(depotId);
        }
    }
}
