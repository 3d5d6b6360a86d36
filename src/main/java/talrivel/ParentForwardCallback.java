/*
 * Passes a service result straight to the parent MilitaryController's updateListener, together
 * with the bundle given at construction. It does no navigation and checks neither the listener nor
 * the result.
 */
package talrivel;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class ParentForwardCallback extends AbstractAsyncServiceCallback {
   public final MilitaryController parent;
   public final Bundle args;

   public ParentForwardCallback(MilitaryController parent, ScreenNavigator.AsyncCallListener callback, Bundle args) {
      super(callback);
      this.parent = parent;
      this.args = args;
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      // Precondition: parent and its updateListener must be set before a result arrives.
      this.parent.updateListener.onResult(this.args, result);
   }
}
