/*
 * Button 111 loads the forty-eight-hours income, and the answer opens FortyEightHoursIncomeView
 * through the income controller's navigation listener.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;

import app.controller.BaseScreenController;
import app.premium2.FortyEightHoursIncomeView;
import app.quests.ServiceRequestPresenter;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;

public final class PremiumIncomeCallback implements BaseDialog.DialogButtonListener {
    public final VillageFragment fragment;

    public PremiumIncomeCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int buttonId) {
        // Any other button id does nothing.
        if (buttonId == 111) {
            Class serviceClass = PreniumIncomeAsyncService.class;
            BaseScreenController presenter = (ServiceRequestPresenter) VillageFragment.getControllerForIncome(fragment);
            ((PreniumIncomeAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                    new AsyncServiceCallbackForView(presenter.navigationListener, FortyEightHoursIncomeView.class))).loadForthyEightHoursIncome();
        }
    }
}
