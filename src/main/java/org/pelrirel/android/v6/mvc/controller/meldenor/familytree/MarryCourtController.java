/*
 * Serves both the marriage screen and the court-member lists. openMarry goes through
 * MarryAsyncService to MarryFragment, while courtMembers and otherCourtMembers go through
 * OtherSetsAsyncService to CourtView. Each method builds a fresh service and an anonymous callback
 * around the inherited controllerCallback, then starts one request. On the answer it casts the
 * result and passes a ViewAndModel with the caller's params on, dropping it when no callback is
 * attached.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;

public final class MarryCourtController extends AbstractPersonProfileController {
    /**
     * The answer is cast to MarryEntity; the same method body appears in the other familytree
     * controllers.
     */
    public final void openMarry(int id, final Bundle params) {
        MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Without an attached callback the answer is ignored and no view opens.
                        if (callback != null) {
                            ViewAndModel<MarryEntity> viewAndModel = new ViewAndModel<>(MarryFragment.class,
                                    (MarryEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.openMarry(id);
    }

    /**
     * Court of the current player; the service call takes no arguments.
     */
    public final void courtMembers(final Bundle params) {
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<CourtEntity> viewAndModel = new ViewAndModel<>(CourtView.class,
                                    (CourtEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.courtMembers();
    }

    /**
     * Court of userId. The entity type and view are the same as for courtMembers; only the service
     * request differs.
     */
    public final void otherCourtMembers(int userId, final Bundle params) {
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<CourtEntity> viewAndModel = new ViewAndModel<>(CourtView.class,
                                    (CourtEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.otherCourtMembers(userId);
    }
}
