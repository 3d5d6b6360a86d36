/*
 * Turns a service result, cast to ZalraNoEntity, into a request to open ZalraNoFragment. The
 * request goes to a presenter callback rather than a navigator listener. Without a callback,
 * nothing happens.
 */
package zalrano;

import java.io.Serializable;

import palace2.ZalraNoFragment;

import app.controller.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ZalraNoCallback extends AbstractAsyncServiceCallback {
   public ZalraNoCallback(Presenter.PresenterCallback callback) {
      super(callback);
   }

   @Override
   public final <E extends Serializable> void onServiceResult(E result) {
      if (this.callback != null) {
         // A result of any other type fails this cast with ClassCastException.
         NavigationRequest request = new NavigationRequest(ZalraNoFragment.class, (ZalraNoEntity)result, null);
         this.callback.onResult(request);
      }

   }
}
