package talrivel;

import app.util.BundleFactory;

import java.io.Serializable;

import velnovik.TaldarelTabsFragment;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Reopens the taldarel screen with the result and preselects tab 1 through "arg_selected_tab".
 * The history load above uses it.
 */
public final class GeneralsTabCallback extends AbstractAsyncServiceCallback {
   public GeneralsTabCallback(ScreenNavigator.AsyncCallListener callback) {
      super(callback);
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      if (this.callback != null) {
         NavigationRequest request = new NavigationRequest(TaldarelTabsFragment.class, result, BundleFactory.withInt(1, "arg_selected_tab"));
         this.callback.onResult(request);
      }

   }
}
