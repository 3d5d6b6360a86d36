/*
 * Handles a campaign send result by either chaining a personal missions load or passing the result
 * straight to the owning controller's update listener.
 */
package app.campaign;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;

import app.mvc.model.Presenter;

public final class CampaignSendCallback extends AbstractAsyncServiceCallback {
    public final CampaignNavigationController owner;

    public CampaignSendCallback(CampaignNavigationController c, Presenter.PresenterCallback pc) {
        super(pc);
        owner = c;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The cast assumes the service delivered a SendCampaignEntity; any other type throws
        // ClassCastException here.
        SendCampaignEntity sce = (SendCampaignEntity) result;
        if (sce.shouldOpenMissions()) {
            // The send entity travels with the new callback so the missions view can show it once
            // the second load finishes.
            AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new PersonalMissionsCallback(callback, sce)).loadPersonalMissions();
        } else {
            owner.updateListener.onResult(null, result);
        }
    }
}
