/*
 * Button 111 registers the player in the new realm whose id is read from the village model. The
 * answer is routed back to VillageFragment.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;

import app.controller.BaseScreenController;
import app.quests.ServiceRequestPresenter;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public final class RealmRegisterCallback implements BaseDialog.DialogButtonListener {
    public final VillageFragment fragment;

    public RealmRegisterCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int buttonId) {
        if (buttonId == 111) {
            VillageFragment host = fragment;
            // The id is read at click time, so it is the model's current value, not the value when
            // the dialog opened.
            int newRealmId = ((VillageEntity) VillageFragment.getModelForRealm(host)).getNewRealmId();
            BaseScreenController presenter = (ServiceRequestPresenter) VillageFragment.getControllerForRealm(host);
            AsyncServiceCallbackForView view = new AsyncServiceCallbackForView(presenter.navigationListener, VillageFragment.class);
            // Mode 3 is set and setUpdateCallbackOnResult is set to false before the request is
            // sent.
            view.setMode(3);
            view.setUpdateCallbackOnResult(false);
            AsyncServiceFactory.getVillageAsyncService(view).registerNewRealm(newRealmId);
        }
    }
}
