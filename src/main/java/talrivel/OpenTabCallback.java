/*
 * Forwards a service result to the navigation listener as a request to open TabbedView. A bundle
 * preselects tab 5 under "arg_selected_tab". Without a listener, nothing happens.
 */
package talrivel;

import app.util.BundleFactory;

import java.io.Serializable;

import blackmarket.TabbedView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OpenTabCallback extends AbstractAsyncServiceCallback {
   public OpenTabCallback(ScreenNavigator.AsyncCallListener callback) {
      super(callback);
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      if (this.callback != null) {
         // In BundleFactory.withInt the value comes before the key, as in the tab-1 request the
         // taldarel flow uses.
         NavigationRequest request = new NavigationRequest(TabbedView.class, result, BundleFactory.withInt(5, "arg_selected_tab"));
         this.callback.onResult(request);
      }

   }
}
