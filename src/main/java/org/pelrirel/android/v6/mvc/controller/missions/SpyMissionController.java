/*
 * Drives the spy and mission screens. Each public method starts one request through a service from
 * AsyncServiceFactory and handles the reply in an anonymous callback bound to controllerCallback.
 * Replies that open a screen are wrapped in a ViewAndModel with a target view and bundle and
 * passed to callback.onViewAndModel, while replies meant for the current screen go to
 * updateListener.onViewResult. Every anonymous callback here drops the reply when callback is
 * null. The four report loaders share showZennoVo, which writes the request arguments into the
 * caller's bundle and picks the service call from a report type code.
 */
package org.pelrirel.android.v6.mvc.controller.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import app.bonus.ZennoVoFragment;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

@SuppressWarnings("synthetic-access")
public final class SpyMissionController extends BaseController {

    /**
     * The reply reaches updateListener with a null bundle, so no extra parameters come from this
     * path.
     */
    public final void infiltrateSpies(int missionId) {
        MissionDetailsService missionDetailsService = AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }

                        updateListener.onViewResult(entity, null);
                    }
                });
        missionDetailsService.infiltrateSpies(missionId);
    }

    /**
     * Report type 1, sent through zennoVoService.loadZennoVo.
     */
    public final void loadZennoVo(int missionId, boolean isLastReport, Bundle bundle) {
        showZennoVo(missionId, false, 1, bundle);
    }

    /**
     * Report type 2, sent through spyRallyPoint.
     */
    public final void loadRallyPointReport(int missionId, boolean isLastReport, Bundle bundle) {
        showZennoVo(missionId, false, 2, bundle);
    }

    /**
     * Report type 4, sent through zennoVoNPC.
     */
    public final void loadNpcReport(int missionId, boolean isLastReport, Bundle bundle) {
        showZennoVo(missionId, false, 4, bundle);
    }

    /**
     * Report type 5, sent through loadZennoVoNomadCamp.
     */
    public final void loadNomadCampReport(int missionId, boolean isLastReport, Bundle bundle) {
        showZennoVo(missionId, false, 5, bundle);
    }

    /**
     * Writes the mission id, the last-report flag and the type into the caller's own bundle, and
     * the callback later adds "has_general" to it. The view therefore receives the bundle the
     * caller passed in, and a null bundle throws NullPointerException at the first put.
     */
    private void showZennoVo(int missionId, boolean isLastReport, int zennoVoType, final Bundle bundle) {
        bundle.putInt("spy_mission_id", missionId);
        bundle.putBoolean("is_last_report", isLastReport);
        bundle.putInt("spy_report_type", zennoVoType);
        ZennoVoAsyncService zennoVoService = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    @SuppressWarnings("synthetic-access")
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        // The result must be a ZennoVoEntity, or this cast throws.
                        ZennoVoEntity zennoVoEntity = (ZennoVoEntity)entity;
                        // Example: a report whose holding is null, or whose holding has no
                        // general, yields "has_general" = false.
                        if (zennoVoEntity.getHolding() != null && zennoVoEntity.getHolding().getGeneral() != null) {
                            bundle.putBoolean("has_general", true);
                        } else {
                            bundle.putBoolean("has_general", false);
                        }
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(ZennoVoFragment.class, entity, bundle);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        // Only types 1, 2, 4 and 5 send a request. Any other type creates the service but sends
        // nothing, so no reply and no view follow.
        if (zennoVoType == 2) {
            zennoVoService.spyRallyPoint(missionId, isLastReport);
        } else if (zennoVoType == 1) {
            zennoVoService.loadZennoVo(missionId, isLastReport);
        } else if (zennoVoType == 4) {
            zennoVoService.zennoVoNPC(missionId, isLastReport);
        } else if (zennoVoType == 5) {
            zennoVoService.loadZennoVoNomadCamp(missionId, isLastReport);
        }
    }

    /**
     * Passes id, tab and relocate through unchanged. The reply reaches updateListener with no
     * bundle.
     */
    public final void cancelMission(int id, String tab, boolean relocate) {
        MissionDetailsService missionDetailsService = AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }

                        updateListener.onViewResult(entity, null);
                    }
                });
        missionDetailsService.cancelMission(id, tab, relocate);
    }

    @Override
    public final void loadVillageById(int cityId, int mapKindId) {
        // Obtained from getVillageAsyncService rather than createAsyncService. The reply must be a
        // VillageEntity, or the cast below throws ClassCastException.
        VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(
                controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback == null) {
                    return;
                }
                ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(VillageFragment.class, (VillageEntity) entity);
                // Every village opened from this path carries forceNewScreen = true.
                viewAndModel.forceNewScreen = true;
                callback.onViewAndModel(viewAndModel);
            }
        });
        villageService.load(cityId, mapKindId);
    }

    /**
     * isFromReturningMissions chooses between finishNowReturingMission and finishNowMission. Both
     * share one callback, which reports "isMissionFinish" = true to updateListener.
     */
    public final void finishNowMission(final int id, String tab, boolean isFromReturningMissions) {
        MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isMissionFinish", Boolean.TRUE);
                        updateListener.onViewResult(entity, bundle);
                    }
                });
        if (isFromReturningMissions) {
            missionsService.finishNowReturingMission(id, tab);
        } else {
            missionsService.finishNowMission(id, tab);
        }
    }

    public final void sendSpies(int userId, String userName, int holdingType, int subHoldingId, int xPosition, int yPosition) {
        // holdingType and userName reach the send-spies view through this captured bundle, with
        // "attack_from_global_map" always set to true.
        final Bundle bundle = new Bundle();
        bundle.putInt("holdingType", holdingType);
        bundle.putString("userName", userName);
        bundle.putBoolean("attack_from_global_map", true);
        SendSpiesAsyncService sendSpiesService = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        // A castle result opens SendSpiesCastleView. Any other result must
                        // implement ISendSpies, or the cast in the else branch throws.
                        if (entity instanceof EspionageCastleEntity) {
                            ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<EspionageCastleEntity>(
                                    SendSpiesCastleView.class, (EspionageCastleEntity) entity, bundle);
                            callback.onViewAndModel(viewAndModel);

                        } else {
                            ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(SendSpiesFragment.class,
                                    (ISendSpies) entity, bundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // Example: holdingType 22 with subHoldingId 9 calls loadSendSpiesCastle(9, 0, 0) and
        // ignores userId, while types 1 and 2 send only userId.
        switch (holdingType) {
        case 1:
        case 2:
            sendSpiesService.loadSendSpies(userId);
            break;
        case 7:
            sendSpiesService.loadSendSpiesNPC(subHoldingId, 0, 0);
            break;
        case 8:
            sendSpiesService.loadSendSpiesBarbarianCamp(subHoldingId);
            break;
        case 21:
            sendSpiesService.loadSendSpiesRallyPoint(subHoldingId, 0, 0);
            break;
        case 22:
            sendSpiesService.loadSendSpiesCastle(subHoldingId, 0, 0);
            break;
        // Any type not listed above sends both userId and subHoldingId.
        default:
            sendSpiesService.loadSendSpies(userId, subHoldingId);
            break;
        }
    }

    /**
     * Needs a bundle that holds "missionId". The same bundle is handed to MissionDetailsView
     * together with the reply.
     */
    public final void loadMissionDetails(final Bundle bundle) {
        MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        ViewAndModel<MissionDetailsEntity> viewAndModel = new ViewAndModel<MissionDetailsEntity>(
                                MissionDetailsView.class, (MissionDetailsEntity) entity, bundle);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        // The service already exists at this point, but no request is sent when the check fails.
        // The IllegalArgumentException goes straight to the caller.
        if (bundle == null || !bundle.containsKey("missionId"))
            throw new IllegalArgumentException("Missing param");

        int id = bundle.getInt("missionId");
        missionsService.loadMissionDetails(id);
    }

    /**
     * Same bundle rules as loadMissionDetails. userId is sent first, followed by the mission id
     * read from the bundle.
     */
    public final void loadAllyMissionDetails(final Bundle bundle, int userId) {
        MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        ViewAndModel<MissionDetailsEntity> viewAndModel = new ViewAndModel<MissionDetailsEntity>(
                                MissionDetailsView.class, (MissionDetailsEntity) entity, bundle);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        if (bundle == null || !bundle.containsKey("missionId"))
            throw new IllegalArgumentException("Missing param");

        int id = bundle.getInt("missionId");
        missionsService.loadAllyMissionDetails(userId, id);
    }

    /**
     * attackedId is the only input sent. As in the other simulator loads, the reply opens
     * SimulatorView without a bundle.
     */
    public final void loadSimulatorWithAttackId(int attackedId) {
        SimulatorAsyncService simulatorService = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(SimulatorView.class, entity);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        simulatorService.loadSimulatorWithAttackId(attackedId);
    }
}
