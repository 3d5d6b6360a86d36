/*
 * Second step of the campaign-send chain. It receives the personal missions result and navigates
 * to MissionsView with it. It adds a bundle that says whether the player is in an alliance and
 * that carries the earlier send entity.
 */
package campaign;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {
   public final SendCampaignEntity entity;

   public PersonalMissionsCallback(ScreenNavigator.AsyncCallListener callback, SendCampaignEntity entity) {
      super(callback);
      this.entity = entity;
   }

   @Override
   public final <M extends Serializable> void onServiceResult(M result) {
      if (this.callback != null) {
         // The result must be a MissionsPersonalEntity, or this cast throws. Its isInAlliance
         // value becomes the "hasAlliance" flag.
         Bundle bundle = BundleFactory.withBoolean("hasAlliance", ((MissionsPersonalEntity)result).isInAlliance());
         // The send entity stored at construction travels under "serverMessage", so the missions
         // screen gets both replies.
         bundle.putSerializable("serverMessage", this.entity);
         NavigationRequest request = new NavigationRequest(MissionsView.class, result, bundle);
         this.callback.onResult(request);
      }

   }
}
