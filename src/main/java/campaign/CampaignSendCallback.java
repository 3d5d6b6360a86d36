/*
 * Handles the reply to sending a campaign. A successful send chains a personal-missions load, and
 * that load's callback later navigates while carrying this send entity along. A failed send goes
 * to the owning pager's updateListener. The pager reference is held only for this failure path.
 */
package campaign;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;

import app.controller.ScreenNavigator;

public final class CampaignSendCallback extends AbstractAsyncServiceCallback {
   public final CampaignPager owner;

   public CampaignSendCallback(CampaignPager owner, ScreenNavigator.AsyncCallListener callback) {
      super(callback);
      this.owner = owner;
   }

   // Opens the personal missions screen when the campaign was sent, otherwise hands the result back to the pager.
   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      if (((SendCampaignEntity)result).success) {
         // The send entity is handed to PersonalMissionsCallback so it can attach it as the server
         // message on the missions screen. The inherited callback is passed on without a null
         // check, and the next callback checks it itself.
         MissionsPersonalService missionsPersonalService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new PersonalMissionsCallback(this.callback, (SendCampaignEntity)result));
         missionsPersonalService.loadPersonalMissions();
      } else {
         // The failure path does not check callback. The owner's updateListener gets a null bundle
         // and the raw result.
         this.owner.updateListener.onResult(null, result);
      }

   }
}
