/*
 * Responds to a message dialog button. Only button id 111 starts loading the forty-eight-hour
 * premium income. The result is routed through the village controller's callback to the premium
 * income fragment.
 */
package app.views;

import android.os.Bundle;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import premium.PremiumIncomeFragment;

import quests.VillageAsyncController;

public final class PremiumIncomeDialogCallback implements MessageDialog.ButtonListener {

    public final VillageView village;

    public PremiumIncomeDialogCallback(VillageView village) {
        this.village = village;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle dialogRequestData, int buttonId) {
        // Any other button id falls through with no effect.
        if (111 == buttonId) {
            Class<PreniumIncomeAsyncService> premiumIncomeService = PreniumIncomeAsyncService.class;
            BasePresenter presenter = (VillageAsyncController) VillageView.getPremiumIncomeController(village);
            // The callback pairs the presenter's navigation callback with
            // PremiumIncomeFragment.class, naming the view that handles the loaded income.
            AsyncServiceCallbackForView callback1 = new AsyncServiceCallbackForView(presenter.callback, PremiumIncomeFragment.class);
            ((PreniumIncomeAsyncService) AsyncServiceFactory.createAsyncService(premiumIncomeService, callback1)).loadForthyEightHoursIncome();
        }
    }
}
