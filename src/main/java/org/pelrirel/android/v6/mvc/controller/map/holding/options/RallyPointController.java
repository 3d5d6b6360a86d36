/*
 * Opens the screens reachable from a rally point on the map: bookmarks, villages, spying, army
 * donations, alliance members and attacks. Each method builds an AbstractAsyncServiceCallback
 * around the inherited controllerCallback, gets the matching service from AsyncServiceFactory and
 * starts a request. The service's answer arrives in onServiceResult. There it is cast to the model
 * type the view expects, paired with a view class and optional Bundle, and passed to
 * callback.onViewAndModel. Results are delivered only while callback is non-null; otherwise they
 * are dropped. The controller holds no fields, so calls are independent of each other and may be
 * made in any order.
 */
package org.pelrirel.android.v6.mvc.controller.map.holding.options;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import cybemex.WeldaTecPage;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class RallyPointController extends RefreshableController {
    /**
     * The MessageEntity returned is the one addBookmark gives back. Any result the service reports
     * afterwards goes to updateListener.onViewResult with null as the second argument, but only
     * when callback is set.
     */
    public final MessageEntity addTerrainBookmark(String holdingId, int x, int y) {
        TerrainDialogService service = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    updateListener.onViewResult(result, null);
                }
            }
        });
        return service.addBookmark(holdingId, x, y);
    }

    /**
     * cityId picks the village and cityType its type, both passed to switchToVillage as given.
     */
    public final void openVillage(final String cityId, final int cityType) {
        // A VillageEntity cast means a null result yields a null model, while a result of any
        // other class throws ClassCastException inside the callback.
        AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(VillageFragment.class, (VillageEntity) result);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        }).switchToVillage(cityId, cityType);
    }

    public final void showSendSpiesRallyPoint(final int holdingId, final int x, final int y) {
        // The bundle is built before the service so the anonymous callback can capture it. It
        // holds only holdingType, fixed at 21. holdingId, x and y go to loadSendSpiesRallyPoint,
        // not into the view's arguments.
        final Bundle transportBundle = new Bundle();
        transportBundle.putInt("holdingType", 21);
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // The model is typed as the ISendSpies interface, so any implementing result
                    // passes the cast, and null does too.
                    ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<>(SendSpiesFragment.class,
                            (ISendSpies) result, transportBundle);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadSendSpiesRallyPoint(holdingId, x, y);
    }

    public final void showDonateArmy(final String sendTo, final Bundle transportBundle) {
        // sendTo decides what the service loads, while transportBundle is passed unread to
        // DonateArmyView with the DonateArmyEntity result.
        DonateArmyAsyncService service = AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<DonateArmyEntity> viewAndModel = new ViewAndModel<>(DonateArmyView.class,
                                    (DonateArmyEntity) result, transportBundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.load(sendTo);
    }

    /**
     * allianceId is final so the callback, which runs after loadMembers answers, can still put it
     * into the page's bundle.
     */
    public final void showWeldaTec(final int allianceId) {
        WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("alliance_id", allianceId);
                    // alliance_id is always set. Name and isAlly are added only for an
                    // WeldaTecEntity result, so a null or other result opens the tabs with
                    // just the id.
                    if (result != null && result instanceof WeldaTecEntity) {
                        String allianceName = ((WeldaTecEntity) result).allianceName;
                        bundle.putString("alliance_name", allianceName);
                        bundle.putBoolean("isAlly", ((WeldaTecEntity) result).isMyAlliance);
                    }
                    // The result is passed as the model without a cast, so WeldaTecPage receives
                    // whatever loadMembers produced, including null.
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(WeldaTecPage.class, result, bundle);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadMembers(allianceId);
    }

    /**
     * load is called with no arguments, so the attack screen's inputs other than the loaded
     * AttackEntity must arrive in transportBundle. This method hands that bundle to AttackView
     * without reading it.
     */
    public final void showAttack(final Bundle transportBundle) {
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // A null result passes the AttackEntity cast and opens AttackView with a null
                    // model.
                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(AttackView.class,
                            (AttackEntity) result, transportBundle);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.load();
    }
}
