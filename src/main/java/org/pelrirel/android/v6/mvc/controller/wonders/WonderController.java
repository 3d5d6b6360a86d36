/*
 * Runs wonder actions through an asynchronous service and shows the returned wonder in
 * WonderDetailView. buildWonder and activateWonder each create a new service with an identical
 * result handler and differ only in the request sent. The result goes out through the controller's
 * callback field as it stands when the reply arrives.
 */
package org.pelrirel.android.v6.mvc.controller.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.wonders.WonderAsyncService;
import org.pelrirel.android.v6.mvc.view.wonders.WonderDetailView;

public class WonderController extends AbstractController {

    /**
     * Sends a build request for wonder id; the service result is shown in WonderDetailView.
     */
    public void buildWonder(int id) {
        WonderAsyncService wonderAsyncService = AsyncServiceFactory
                .createAsyncService(WonderAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            @SuppressWarnings("unchecked")
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                // The unchecked cast throws ClassCastException if the service
                                // returns anything but a WonderEntity, while a null result passes
                                // through as a null model.
                                ViewAndModel<WonderEntity> viewAndModel = new ViewAndModel<WonderEntity>(
                                        WonderDetailView.class, (WonderEntity) result);
                                WonderController.this.callback.onResult(viewAndModel);
                            }
                        });
        // The build request goes out after the service is created with its handler, and the view
        // is produced only when onServiceResult fires.
        wonderAsyncService.build(id);
    }

    /**
     * Same flow as buildWonder, but the service is asked to activate the wonder rather than build
     * it.
     */
    public void activateWonder(int id) {
        WonderAsyncService wonderAsyncService = AsyncServiceFactory
                .createAsyncService(WonderAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            @SuppressWarnings("unchecked")
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                ViewAndModel<WonderEntity> viewAndModel = new ViewAndModel<WonderEntity>(
                                        WonderDetailView.class, (WonderEntity) result);
                                WonderController.this.callback.onResult(viewAndModel);
                            }
                        });
        wonderAsyncService.activate(id);
    }
}
