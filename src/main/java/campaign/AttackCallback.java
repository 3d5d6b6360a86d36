/*
 * Turns a finished async service call into navigation: when a listener is attached, the result is
 * cast to AttackEntity and sent as a request to open CampaignFragment with no extra bundle.
 */
package campaign;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AttackCallback extends AbstractAsyncServiceCallback {
   public AttackCallback(ScreenNavigator.AsyncCallListener callback) {
      super(callback);
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      if (this.callback != null) {
         // A result of any other type fails this cast with ClassCastException.
         NavigationRequest request = new NavigationRequest(CampaignFragment.class, (AttackEntity)result, null);
         this.callback.onResult(request);
      }

   }
}
