/*
 * Loads family-tree, court, marriage, relatives, palace and player data through asynchronous
 * services, and hands each result on to the screen that displays it. Every public method follows
 * the same two steps: it asks AsyncServiceFactory for a service bound to a new
 * AbstractAsyncServiceCallback that wraps the shared controllerCallback, then starts one service
 * request. When the result arrives, most handlers cast it to the expected entity and pass it to
 * callback.onViewAndModel, paired with a view class and usually the caller's Bundle. openPlayer
 * and invite instead send the raw result to updateListener.onViewResult. The controller keeps no
 * state of its own beyond the controllerCallback, callback and updateListener references it uses.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.BloodlineView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.MarryFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingCourtFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingMarriagesFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;

/**
 * Every handler in this class reads the current value of callback or updateListener when the
 * result arrives, not when the request starts. Whatever those references hold at delivery time
 * decides where the result goes.
 */
public final class FamilyHubController extends AbstractPersonProfileController {
    /**
     * Requests the caller's own family tree and shows it in EmperorFragment. The params Bundle is
     * captured as it is and attached to the view-model pair without being read or changed.
     */
    public final void loadFamilyTree(final Bundle params) {
        // The callback object is built before the service exists and is passed to the factory, so
        // the result path is in place before any request can start.
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // If callback is null when the result arrives, the result is dropped
                        // silently and no view is opened. The same check guards every handler that
                        // feeds onViewAndModel.
                        if (callback != null) {
                            // The unchecked cast relies on FamilyTreeAsyncService.loadFamilyTree
                            // delivering an EmperorEntity. Any other result type fails here with a
                            // ClassCastException on the delivery thread.
                            ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(EmperorFragment.class,
                                    (EmperorEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // Fires the request and returns right away, so the method itself yields nothing; the
        // outcome only reaches the UI through the callback above.
        service.loadFamilyTree();
    }

    /**
     * Opens a bloodline for the current user in BloodlineView. It always asks for the same one,
     * because the argument is the fixed literal below.
     */
    public final void openDefaultBloodline(final Bundle params) {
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
        // The literal 1 is passed straight to the service, so every call to this method requests
        // identical data.
        service.openBloodline(1);
    }

    /**
     * Mirrors openDefaultBloodline for another user: userId is forwarded unchecked and the same
     * fixed second argument 1 is used.
     */
    public final void openOtherDefaultBloodline(int userId, final Bundle params) {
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
        service.openOtherBloodline(userId, 1);
    }

    /**
     * Shows pending court entries for the current user in PendingCourtFragment, casting the result
     * to PendingEntity.
     */
    public final void pendingToCourt(final Bundle params) {
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<>(PendingCourtFragment.class,
                                    (PendingEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.pendingToCourt();
    }

    /**
     * An overload keyed by userId that feeds the same fragment and entity type as the no-user
     * version. Only the service call differs, so both screens receive identically shaped data.
     */
    public final void pendingToCourt(int userId, final Bundle params) {
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<>(PendingCourtFragment.class,
                                    (PendingEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.pendingToCourt(userId);
    }

    /**
     * Loads pending marriages for the current user. It uses the same PendingEntity type as
     * pendingToCourt but pairs it with PendingMarriagesFragment, so the view class alone tells the
     * two apart.
     */
    public final void pendingMarriages(final Bundle params) {
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<>(PendingMarriagesFragment.class,
                                    (PendingEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.pendingMarriages();
    }

    /**
     * The userId form of pendingMarriages. The id is passed through without a range or validity
     * check.
     */
    public final void pendingMarriages(int userId, final Bundle params) {
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<>(PendingMarriagesFragment.class,
                                    (PendingEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.pendingMarriages(userId);
    }

    /**
     * Fetches court members for the current user and shows them in CourtView.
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
     * Same view and entity as courtMembers, but the request names another user through userId.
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

    /**
     * Takes no Bundle, unlike the other list screens, so the RelativesFragment pair is built
     * without params.
     */
    public final void relatives() {
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // Uses the two-argument ViewAndModel constructor. Whatever the view
                            // expects from params comes from that constructor's default, not from
                            // the caller.
                            ViewAndModel<RelativesEntity> viewAndModel = new ViewAndModel<>(RelativesFragment.class,
                                    (RelativesEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.relatives();
    }

    /**
     * The other-user variant of relatives. Here the caller's Bundle is attached, so it matches the
     * other userId methods rather than relatives().
     */
    public final void otherRelatives(int userId, final Bundle params) {
        OtherSetsAsyncService service = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<RelativesEntity> viewAndModel = new ViewAndModel<>(RelativesFragment.class,
                                    (RelativesEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.otherRelatives(userId);
    }

    /**
     * Loads the palace home screen through PalaceHomeAsyncService.load. Like relatives(), it
     * attaches no Bundle to the result.
     */
    public final void loadPalaceHome() {
        PalaceHomeAsyncService service = AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<PalaceHomeEntity> viewAndModel = new ViewAndModel<>(PalaceHomeView.class,
                                    (PalaceHomeEntity) result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.load();
    }

    /**
     * Opens a single marriage record by id in MarryFragment and forwards the caller's Bundle with
     * it.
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

    /**
     * The other-user counterpart of loadFamilyTree. Both end in EmperorFragment with an
     * EmperorEntity, so the fragment receives the same entity type for either case.
     */
    public final void loadOtherFamilyTree(int userId, final Bundle params) {
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(EmperorFragment.class, (EmperorEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.loadOtherFamilyTree(userId);
    }

    /**
     * Does not use the view-and-model path. The ranking service's result goes to updateListener
     * together with a Bundle naming the player that was requested.
     */
    public final void openPlayer(final int personId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // A fresh Bundle is built on each delivery. The single entry under the key
                        // "userId" carries personId, which is captured as final so the handler can
                        // read it. For example, openPlayer(42) delivers a Bundle where
                        // getInt("userId") returns 42.
                        Bundle params = new Bundle();
                        params.putInt("userId", personId);
                        // There is no null check here, unlike the onViewAndModel handlers, so
                        // updateListener must be set before the result arrives.
                        FamilyHubController.this.updateListener.onViewResult(result, params);
                    }
                });
        service.openPlayer(personId);
    }

    /**
     * Sends an invite for userId through ProfileAsyncService and forwards whatever result the
     * service returns.
     */
    public final void invite(int userId) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Passes null as params, so the receiving onViewResult must accept a
                        // missing Bundle for this result.
                        FamilyHubController.this.updateListener.onViewResult(result, null);
                    }
                });
        service.invite(userId);
    }
}
