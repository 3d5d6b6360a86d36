/*
 * Both methods drive DalnoToEditAsyncService, one to submit a changed description and one to load
 * the current one. Their answers take different routes: the submit answer goes raw to
 * updateListener, while the load answer is wrapped with DalnoToEditView and sent through callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToEditAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.description.DalnoToEditView;

public class DalnoToEditController  extends AbstractController {

    /**
     * Submits description as given. The answer is not cast or wrapped, and no view class is
     * attached. It goes to updateListener with a null params bundle, and callback is not
     * consulted.
     */
    public void doDalnoToEdit(String description) {
        DalnoToEditAsyncService service = AsyncServiceFactory.createAsyncService(
                DalnoToEditAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                updateListener.updateReceived(result,null);
            }
        });
        // The request starts only here, after the handler above is registered with the service.
        service.doDescriptionEdit(description);
    }

    /**
     * Opens DalnoToEditView with a freshly loaded entity. The result is dropped if
     * callback is null.
     */
    public void reloadDalnoToEdit() {
        DalnoToEditAsyncService service = AsyncServiceFactory.createAsyncService(
                DalnoToEditAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<DalnoToEditEntity> viewAndModel = new ViewAndModel<>(
                            DalnoToEditView.class, (DalnoToEditEntity) result);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadDescriptionEdit();
    }
}
