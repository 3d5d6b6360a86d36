/*
 * Reports a service result to a MilitaryController's updateListener, together with a bundle
 * holding the alliance id given at construction.
 */
package talrivel;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class AllianceIdCallback extends AbstractAsyncServiceCallback {
   public final MilitaryController parent;
   public final int allianceId;

   public AllianceIdCallback(MilitaryController parent, ScreenNavigator.AsyncCallListener callback, int allianceId) {
      super(callback);
      this.parent = parent;
      this.allianceId = allianceId;
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      // The result goes to the parent rather than the navigation listener, so callback is not
      // checked here. A fresh bundle is built for each result.
      Bundle bundle = new Bundle();
      bundle.putInt("allianceId", this.allianceId);
      this.parent.updateListener.onResult(bundle, result);
   }
}
