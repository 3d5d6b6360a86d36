/*
 * Loads the family-tree detail screens (bloodline generations, offspring lists and the marriage
 * screen) for the current player or for another user. Each method gets a new
 * FamilyTreeAsyncService or MarryAsyncService from AsyncServiceFactory, wired to an anonymous
 * callback that wraps the inherited controllerCallback, and starts one request. When the answer
 * comes back, the callback casts it to that screen's entity and passes a ViewAndModel with the
 * caller's params to callback.onViewAndModel. If no callback is attached, the answer is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.OffspringsFragment;

public final class FamilyTreeController extends AbstractPersonProfileController {
    /**
     * Opens the current player's bloodline at generation nextGen, which is passed unchanged to the
     * service. FamilyHubController makes the same call with a fixed 1.
     */
    public final void openBloodline(int nextGen, final Bundle params) {
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // With no callback attached, the loaded bloodline is discarded and nothing
                        // is shown.
                        if (callback != null) {
                            // An answer that is not a BloodlineEntity fails this cast with
                            // ClassCastException.
                            ViewAndModel<BloodlineEntity> viewAndModel = new ViewAndModel<>(BloodlineView.class,
                                    (BloodlineEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.openBloodline(nextGen);
    }

    /**
     * Another user's bloodline at nextGen. userId comes first, then nextGen, both in this method's
     * signature and in the service call.
     */
    public final void openOtherBloodline(int userId, int nextGen, final Bundle params) {
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<BloodlineEntity> viewAndModel = new ViewAndModel<>(BloodlineView.class,
                                    (BloodlineEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.openOtherBloodline(userId, nextGen);
    }

    /**
     * Loads the offspring list for person id into OffspringsFragment; OffspringsController has an
     * identical method.
     */
    public final void openOffsprings(int id, final Bundle params) {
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
        service.openOffsprings(id);
    }

    /**
     * Offspring of person peronsId within the tree of userId; the service takes userId first.
     */
    public final void openOtherOffsprings(int userId, int peronsId, final Bundle params) {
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
        service.openOtherOffsprings(userId, peronsId);
    }

    /**
     * Opens the marriage screen for id and shows it in MarryFragment with the caller's params.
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
