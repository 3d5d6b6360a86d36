/*
 * Passes the caller's limit to ZalraNoAsyncService.load. When the answer comes, it is cast to
 * ZalraNoEntity and handed to callback.onViewAndModel with no Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.zalrano;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.zalrano.ZalraNoAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.ZalraNoView;

/**
 * Controller for the emperor archive; each call builds its own service and callback, and the
 * result is paired with ZalraNoView.
 */
public final class ZalraNoController extends AbstractPersonProfileController {
    /**
     * limit is handed to the service unchanged; no range check is made here, so zero or negative
     * values reach the service as they are.
     */
    public final void loadArchive(int limit) {
        ZalraNoAsyncService service = AsyncServiceFactory
                .createAsyncService(ZalraNoAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(
                            E result) {
                        // With no callback attached, the loaded archive is discarded.
                        if (callback != null) {
                            // Built with the two-argument constructor, so the view receives no
                            // params Bundle.
                            ViewAndModel<ZalraNoEntity> viewAndModel =
                                    new ViewAndModel<>(
                                    ZalraNoView.class,
                                    (ZalraNoEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // Returns at once; the view pair arrives later through the callback.
        service.load(limit);
    }
}
