/*
 * Second step after a campaign send: opens MissionsView with the personal missions result plus
 * arguments carrying the alliance flag and the earlier send entity.
 */
package app.campaign;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.util.BundleFactory;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {
    /**
     * Kept from construction until the missions load returns, then placed under serverMessage in
     * the view arguments.
     */
    public final SendCampaignEntity campaignEntity;
    public PersonalMissionsCallback(Presenter.PresenterCallback c, SendCampaignEntity campaignEntity) {
        super(c);
        this.campaignEntity = campaignEntity;
    }

    @Override
    public final <M extends Serializable> void onServiceResult(M result) {
        if (callback != null) {
            // hasAlliance comes from the loaded missions entity, not from the campaign entity.
            Bundle args = BundleFactory.withBoolean("hasAlliance", ((MissionsPersonalEntity) result).isInAlliance());
            args.putSerializable("serverMessage", campaignEntity);
            callback.openView(new NavigationRequest<>(MissionsView.class, result, args));
        }
    }
}
