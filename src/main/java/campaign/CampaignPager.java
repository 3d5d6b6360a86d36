/*
 * Starts campaign loads from two lifecycle hooks. onCreateState calls loadPrevious with "prev",
 * and onSaveState calls loadNext. Each hook builds a fresh service whose AttackCallback turns the
 * reply into navigation to the campaign screen through navigationListener.
 */
package campaign;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;

import app.controller.BaseScreenController;

public final class CampaignPager extends BaseScreenController {
   @Override
   public final void onCreateState(Bundle savedInstanceState) {
      // If navigationListener is null at this point, AttackCallback skips navigation and the
      // loaded result is dropped.
      CampaingAsyncService service = AsyncServiceFactory.createAsyncService(CampaingAsyncService.class, new AttackCallback(this.navigationListener));
      service.loadPrevious("prev");
   }

   @Override
   public final void onSaveState(Bundle savedInstanceState) {
      CampaingAsyncService service = AsyncServiceFactory.createAsyncService(CampaingAsyncService.class, new AttackCallback(this.navigationListener));
      service.loadNext();
   }
}
