/*
 * Navigates to RalleNexView with a service result and the bundle given at construction. Before
 * that, it records in that bundle whether the result has a generals tab.
 */
package talrivel;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RalleNexCallback extends AbstractAsyncServiceCallback {
   public final Bundle args;

   public RalleNexCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callback) {
      super(callback);
      this.args = bundle;
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      if (this.callback != null) {
         // Only a RalleNexResultEntity sets "has_generals_tab". Other results navigate with the
         // bundle as given, keeping any earlier value under that key.
         if (result instanceof RalleNexResultEntity) {
            // The bundle is changed in place, so the caller's Bundle object gains the key too.
            // args must be non-null for this path.
            this.args.putBoolean("has_generals_tab", ((RalleNexResultEntity)result).hasGeneralsTab());
         }

         NavigationRequest request = new NavigationRequest(RalleNexView.class, result, this.args);
         this.callback.onResult(request);
      }

   }
}
