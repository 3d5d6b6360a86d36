/*
 * Performs a marriage and opens the marriage screen. doMarry chains two requests: the marriage
 * call on MarryAsyncService runs first, and only when it answers does a FamilyTreeAsyncService
 * reload the player's tree, which is then shown in EmperorFragment. The marriage answer itself is
 * never shown. openMarry is a single request whose MarryEntity goes to MarryFragment. Each call
 * builds its own services and callbacks around the inherited controllerCallback.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;

public final class MarryController extends AbstractPersonProfileController {

    /**
     * id and targetId go to the service in that order. params is held until the second answer
     * arrives and is then handed to the tree view.
     */
    public final void doMarry(int id, int targetId, final Bundle params) {
        MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // If no callback is attached when the marriage answers, the tree reload is
                        // never started and nothing is shown.
                        if (callback != null) {
                            // After the marriage, reload the family tree and show it
                            FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                                    new AbstractAsyncServiceCallback(callback) {
                                        @Override
                                        public final <T extends Serializable> void onServiceResult(T result) {
                                            if (callback != null) {
                                                // The inner result parameter shadows the outer one,
                                                // so this cast reads the tree answer, not the
                                                // marriage answer.
                                                ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(EmperorFragment.class,
                                                        (EmperorEntity) result, params);
                                                callback.onViewAndModel(viewAndModel);
                                            }
                                        }
                                    });
                            // The reload starts only inside the first callback, which fixes the
                            // order: marriage answer first, then the tree request.
                            service.loadFamilyTree();
                        }
                    }
                });
        service.doMarry(id, targetId);
    }

    /**
     * Opens the marriage screen for id without performing a marriage; the result is shown in
     * MarryFragment with params.
     */
    public final void openMarry(int id, final Bundle params) {
        MarryAsyncService service = AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<MarryEntity> viewAndModel = new ViewAndModel<>(MarryFragment.class,
                                    (MarryEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.openMarry(id);
    }
}
