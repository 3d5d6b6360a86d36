/*
 * Loads offspring lists and opens the marriage screen from an offspring entry. The two offspring
 * methods ask FamilyTreeAsyncService for a list and show the OffspringsEntity in
 * OffspringsFragment. openMarryFromOffspring builds its own Bundle, optionally flagged, and shows
 * the MarryAsyncService answer in MarryFragment. Every method creates a new service and an
 * anonymous callback over the inherited controllerCallback, and returns before the answer arrives.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.OffspringsFragment;

public final class OffspringsController extends AbstractPersonProfileController {
    /**
     * Offspring of person id for the current player; params passes through to the view unchanged.
     */
    public final void openOffsprings(int id, final Bundle params) {
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Answers that arrive with no callback attached are dropped.
                        if (callback != null) {
                            ViewAndModel<OffspringsEntity> viewAndModel = new ViewAndModel<>(OffspringsFragment.class,
                                    (OffspringsEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.openOffsprings(id);
    }

    /**
     * userId selects the other tree and personId the person within it, in that order for the
     * service.
     */
    public final void openOtherOffsprings(int userId, int personId, final Bundle params) {
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<OffspringsEntity> viewAndModel = new ViewAndModel<>(OffspringsFragment.class,
                                    (OffspringsEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.openOtherOffsprings(userId, personId);
    }

    /**
     * Unlike the other methods, the caller supplies no Bundle; the params the view receives are
     * built here.
     */
    public final void openMarryFromOffspring(int id, boolean isFromOwnOffspring) {
        // The Bundle is created even when no flag is set, so MarryFragment receives an empty
        // Bundle, not null, when isFromOwnOffspring is false. It is final so the callback can
        // capture it.
        final Bundle params = new Bundle();
        if (isFromOwnOffspring) {
            // Marks that the marry screen was opened from the player's own bloodline
            params.putString("fromBloodlines", "yes");
        }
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
        // The request starts only after params is complete, so the flag is already in place when
        // the result is shown.
        service.openMarry(id);
    }
}
