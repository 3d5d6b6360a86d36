package talrivel;

import java.io.Serializable;

import app.elvetor.ElvetorView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.elvetor.ElvetorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ElvetorCallback extends AbstractAsyncServiceCallback {
   public ElvetorCallback(ScreenNavigator.AsyncCallListener callback) {
      super(callback);
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      // Checks the type before casting. A result that is not an ElvetorEntity is ignored rather
      // than failing the cast.
      if (this.callback != null && result instanceof ElvetorEntity) {
         NavigationRequest request = new NavigationRequest(ElvetorView.class, (ElvetorEntity)result, null);
         this.callback.onResult(request);
      }

   }
}
