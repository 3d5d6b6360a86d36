/*
 * Starts campaign loads from two presenter lifecycle hooks, handing each result to a fresh
 * AttackCampaignCallback so that it opens the attack result screen.
 */
package app.campaign;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;

import app.mvc.model.BasePresenter;

public final class CampaignNavigationController extends BasePresenter {
    @Override
    public final void onCreate2(Bundle bundle) {
        // Each call builds a new service and a new callback, so a repeated onCreate2 issues
        // another load.
        AsyncServiceFactory.createAsyncService(CampaingAsyncService.class, new AttackCampaignCallback(callback)).loadPrevious("prev");
    }

    @Override
    public final void onRestoreState(Bundle bundle) {
        AsyncServiceFactory.createAsyncService(CampaingAsyncService.class, new AttackCampaignCallback(callback)).loadNext();
    }
}
