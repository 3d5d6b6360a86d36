/*
 * Passes any service result as-is to the navigation listener as a request to open GenericView
 * without a bundle. Without a listener, nothing happens.
 */
package talrivel;

import java.io.Serializable;

import app.simulator.GenericView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardCallbackAlt extends AbstractAsyncServiceCallback {
   public ForwardCallbackAlt(ScreenNavigator.AsyncCallListener callback) {
      super(callback);
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      if (this.callback != null) {
         // The result is not cast, so any Serializable type goes through.
         NavigationRequest request = new NavigationRequest(GenericView.class, result, null);
         this.callback.onResult(request);
      }

   }
}
