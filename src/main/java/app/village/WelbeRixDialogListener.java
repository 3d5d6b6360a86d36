/*
 * Handles the WelbeRix dialog's buttons while the fragment has a controller. The ranking button
 * opens the ranking home screen. The transfer button asks the WelbeRix async service to load data,
 * and the result is routed to WelbeRixView through the controller's navigation listener. Other
 * button ids do nothing.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;

import app.quests.ServiceRequestPresenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixView;

public final class WelbeRixDialogListener implements BaseDialog.DialogButtonListener
{
    public WelbeRixDialogListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extras, int buttonId)
    {
        VillageFragment fragment = this.fragment;
        // When peekControllerB returns null, the click is ignored whatever button was pressed.
        if (VillageFragment.peekControllerB(fragment) != null)
        {
            // Button ids are compared against the dialog's R.id values; each branch peeks the
            // controller again, using the H and L lookups.
            if (buttonId == R.id.ranking_btn)
            {
                ((ServiceRequestPresenter)VillageFragment.peekControllerH(fragment)).showRankingHome();
            }
            else if (buttonId == R.id.transfer_btn)
            {
                ((WelbeRixAsyncService)AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class,
                        new AsyncServiceCallbackForView(((ServiceRequestPresenter)VillageFragment.peekControllerL(fragment)).navigationListener, WelbeRixView.class))).loadGet();
            }
        }
    }

    public final VillageFragment fragment;
}
