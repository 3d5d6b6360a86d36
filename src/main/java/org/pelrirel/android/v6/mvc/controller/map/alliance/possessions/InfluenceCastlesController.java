/*
 * Loads the data for the alliance's influence castles and for ZalbeTec through asynchronous
 * services and hands each result to its view. Each method gets a service from AsyncServiceFactory
 * with a handler that wraps the result in a ViewAndModel, attaches no Bundle, and passes it to the
 * inherited callback only while that callback is non-null. The request starts only after the
 * handler is in place.
 */
package org.pelrirel.android.v6.mvc.controller.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.ZalbeTecAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.view.login.ZalbeTecView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;

public class InfluenceCastlesController extends AbstractController {
  
  /**
   * service.load() takes no parameters, so the service alone decides which castles are returned.
   */
  public void loadCastles() {
    InfluenceCastlesAsyncService service = AsyncServiceFactory
            .createAsyncService(InfluenceCastlesAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
                      @Override
                      public <E extends Serializable> void onServiceResult(E result) {
                        if (InfluenceCastlesController.this.callback != null) {
                          // The result is cast as it comes: null becomes a null model, and any
                          // type other than InfluenceCastlesEntity throws ClassCastException in
                          // the handler.
                          ViewAndModel<InfluenceCastlesEntity> viewAndModel = new ViewAndModel<InfluenceCastlesEntity>(InfluenceCastlesView.class,
                                  (InfluenceCastlesEntity) result);
                          InfluenceCastlesController.this.callback.onResult(viewAndModel);
                        }
                      }
                    });
    service.load();
  }
  
  /**
   * allianceId goes only to the service. ZalbeTecView receives the entity and no bundle.
   */
  public void loadZalbeTec(final int allianceId) {
    ZalbeTecAsyncService service = AsyncServiceFactory.createAsyncService(ZalbeTecAsyncService.class,
            new AbstractAsyncServiceCallback(callback) {
              @Override
              public <E extends Serializable> void onServiceResult(E result) {
                if (InfluenceCastlesController.this.callback != null) {
                  ViewAndModel<ZalbeTecEntity> viewAndModel = new ViewAndModel<ZalbeTecEntity>
                          (ZalbeTecView.class, (ZalbeTecEntity) result);
                  InfluenceCastlesController.this.callback.onResult(viewAndModel);
                }
              }
            });
    // allianceId is only passed to the service and is not kept by the controller.
    service.load(allianceId);
  }
}
