/*
 * Reports a service result to the parent MilitaryController's updateListener. The bundle holds the
 * user id from construction and "fromWeldaTec" set to true.
 */
package talrivel;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class UserIdCallback extends AbstractAsyncServiceCallback {
   public final MilitaryController parent;
   public final int userId;

   public UserIdCallback(MilitaryController parent, ScreenNavigator.AsyncCallListener callback, int userId) {
      super(callback);
      this.parent = parent;
      this.userId = userId;
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      // The result goes to the parent, yet the call is skipped when this callback's own listener
      // is null.
      if (this.callback != null) {
         Bundle bundle = new Bundle();
         bundle.putInt("userId", this.userId);
         bundle.putBoolean("fromWeldaTec", true);
         this.parent.updateListener.onResult(bundle, result);
      }

   }
}
