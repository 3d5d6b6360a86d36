/*
 * Receives the outcome of the rate dialog and reports it to the common async service, sending 1
 * for success and 0 otherwise. The reply goes to a RateAcceptedCallback built from the fragment's
 * controller, that controller's navigation listener and a bundle whose "unlock_screen" flag is
 * true.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;

import presenter.RateAcceptedCallback;
import app.quests.ServiceRequestPresenter;
import rating.RateDialog;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;

public final class GoogleRateCallback implements RateDialog.RateListener
{
    public GoogleRateCallback(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onRateResult(boolean success)
    {
        // The controller is looked up when the result arrives rather than at construction, so the
        // one current at that moment is used.
        ServiceRequestPresenter controller =
                (ServiceRequestPresenter) VillageFragment.peekControllerA(fragment);
        Bundle params = new Bundle();
        params.putBoolean("unlock_screen", true);
        AsyncServiceFactory.createAsyncService(CommonAsyncService.class,
                new RateAcceptedCallback(controller, controller.navigationListener, params))
                .sendGoogleRateAccepted(success ? 1 : 0);
    }

    public final VillageFragment fragment;
}
