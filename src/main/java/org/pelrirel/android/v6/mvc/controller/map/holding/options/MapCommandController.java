/*
 * Opens the screens reachable from a map holding's command options: bookmarks, alliance members,
 * villages, attack, spying on a castle and army donations. Each method gets a service from
 * AsyncServiceFactory and gives it an AbstractAsyncServiceCallback wrapped around the inherited
 * controllerCallback. It then starts the service request. When the service answers,
 * onServiceResult pairs the result with the view class that shows it, plus any Bundle of
 * arguments, and hands that ViewAndModel to callback.onViewAndModel. Results are delivered only
 * while callback is non-null; otherwise they are dropped. Apart from addTerrainBookmark's
 * MessageEntity, nothing is returned, and the controller keeps no state of its own.
 */
package org.pelrirel.android.v6.mvc.controller.map.holding.options;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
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
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class MapCommandController extends RefreshableController {
    /**
     * Returns whatever addBookmark returns for the holding and the x, y cell. A result the service
     * later reports goes to updateListener.onViewResult with a null second argument, and only
     * while callback is set.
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
     * Loads the members of allianceId and opens WeldaTecPage with the raw result as its model. The
     * result is never cast, so no result type can fail here. allianceId is final so the callback
     * can still read it when it builds the bundle after the load.
     */
    public final void showWeldaTec(final int allianceId) {
        WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("alliance_id", allianceId);
                    // alliance_id is always set. alliance_name and isAlly are added only when the
                    // result is an WeldaTecEntity, so a null or other result still opens
                    // the tabs with just the id.
                    if (result != null && result instanceof WeldaTecEntity) {
                        String allianceName = ((WeldaTecEntity) result).allianceName;
                        bundle.putString("alliance_name", allianceName);
                        bundle.putBoolean("isAlly", ((WeldaTecEntity) result).isMyAlliance);
                    }
                    // The model is typed Serializable because the result is passed through uncast,
                    // whatever its class.
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(WeldaTecPage.class, result, bundle);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadMembers(allianceId);
    }

    /**
     * The service is created and used in one chained call and is not kept. Casting the result to
     * VillageEntity lets null through as a null model, but a result of another type throws
     * ClassCastException inside the callback.
     */
    public final void openVillage(final String cityId, final int cityType) {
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

    /**
     * AttackAsyncService.load takes no arguments, so anything AttackView needs besides the loaded
     * AttackEntity must already be in transportBundle. This method passes that bundle through
     * without reading it.
     */
    public final void showAttack(final Bundle transportBundle) {
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(AttackView.class,
                            (AttackEntity) result, transportBundle);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.load();
    }

    public final void showSendSpiesCastle(final int holdingId, final int x, final int y) {
        SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    // The view's arguments are built from the same three values sent to
                    // loadSendSpiesCastle, so the view sees the cell that was requested. For
                    // example, holdingId 7, x 120, y 45 gives the keys holdingId=7, x=120 and
                    // y=45.
                    Bundle params = new Bundle();
                    params.putInt("holdingId", holdingId);
                    params.putInt("x", x);
                    params.putInt("y", y);
                    // A null result passes the EspionageCastleEntity cast and reaches the view as
                    // a null model, still with the coordinate bundle.
                    ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<>(
                            SendSpiesCastleView.class, (EspionageCastleEntity) result, params);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        service.loadSendSpiesCastle(holdingId, x, y);
    }

    /**
     * sendTo only chooses what DonateArmyAsyncService loads. params is not read here; it goes to
     * DonateArmyView beside the DonateArmyEntity once the load answers.
     */
    public final void showDonateArmy(final String sendTo, final Bundle params) {
        DonateArmyAsyncService service = AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<DonateArmyEntity> viewAndModel = new ViewAndModel<>(DonateArmyView.class,
                                    (DonateArmyEntity) result, params);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.load(sendTo);
    }
}
