/*
 * Opens the taldarel tabs screen with a result and then starts a history load. GeneralsTabCallback
 * turns that load's reply into a second navigation to the same screen with tab 1 preselected. Both
 * steps run only when a listener is attached.
 */
package talrivel;

import android.os.Bundle;

import java.io.Serializable;

import velnovik.TaldarelTabsFragment;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;

public final class TaldarelHistoryCallback extends AbstractAsyncServiceCallback {
   public final MilitaryController parent;
   public final Bundle args;

   public TaldarelHistoryCallback(MilitaryController parent, ScreenNavigator.AsyncCallListener callback, Bundle args) {
      super(callback);
      this.parent = parent;
      this.args = args;
   }

   // Shows the taldarel screen, then loads its history tab.
   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      if (this.callback != null) {
         // The caller's args bundle is passed unchanged to the taldarel screen.
         NavigationRequest request = new NavigationRequest(TaldarelTabsFragment.class, result, this.args);
         this.callback.onResult(request);
         // The follow-up uses the parent's navigationListener rather than this callback's own
         // listener, so the second navigation goes wherever the parent routes at that moment.
         TaldarelAsyncService service = AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class, new GeneralsTabCallback(this.parent.navigationListener));
         service.capitulateHistoryLoad();
      }

   }
}
