/*
 * On button 111 of a message dialog, reads the new realm id from the village entity and asks the
 * village async service to register it. The response is addressed back to VillageView through the
 * controller's callback.
 */
package app.views;

import android.os.Bundle;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import quests.VillageAsyncController;

public final class RealmRegistrationDialogCallback implements MessageDialog.ButtonListener {

    public final VillageView village;

    public RealmRegistrationDialogCallback(VillageView village) {
        this.village = village;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle dialogRequestData, int buttonId) {
        // Only case 111 is handled, so every other button leaves the realm unregistered.
        switch (buttonId) {
            case 111:
                // The id is read at tap time, so it reflects the entity's state at that moment
                // rather than when the dialog opened.
                int cbt = ((VillageEntity) VillageView.getRealmEntity(village)).getNewRealmId();
                BasePresenter presenter = (VillageAsyncController) VillageView.getRealmController(village);
                AsyncServiceCallbackForView cb =
                        new AsyncServiceCallbackForView(presenter.callback, VillageView.class);
                // Mode 3 and the disabled update-on-result flag configure how this callback treats
                // the service response before the request is sent.
                cb.setMode(3);
                cb.setUpdateCallbackOnResult(false);
                AsyncServiceFactory.getVillageAsyncService(cb).registerNewRealm(cbt);
                break;
        }
    }
}
