/*
 * Carries out actions on a mission. Each public method creates an async service bound to the
 * inherited callback and issues one request. Infiltrate, cancel and finish route the result to
 * updateListener. Reports, holding, send spies and mission details instead go to callback.onResult
 * as a ViewAndModel naming the next view. Report loading funnels through loadZennoVo, which writes
 * request parameters into the caller's Bundle and later adds has_general, so that same bundle
 * reaches ZennoVoFragment. The two reload methods require a missionId key in their bundle.
 */
package org.pelrirel.android.v6.mvc.controller.missions.details;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import app.bonus.ZennoVoFragment;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class MissionDetailsController extends AbstractController {

    /**
     * The result goes to updateListener with no bundle, and only while callback is non-null.
     */
    public void infiltrateSpies(int spyId) {
        MissionDetailsService missionDetailsService = AsyncServiceFactory
                .createAsyncService(MissionDetailsService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E entity) {
                                if (callback != null) {
                                    updateListener.updateReceived(entity, null);
                                }
                            }
                        });
        missionDetailsService.infiltrateSpies(spyId);
    }

    /**
     * Report type codes: 1 here, 2 for rally point, 4 for NPC. loadZennoVo dispatches on the
     * same values, so both places must stay in step.
     */
    public void loadLastReport(int missionId, boolean isEnemy, Bundle bundle) {
    	loadZennoVo(missionId, isEnemy, 1, bundle);
    }

	public void loadRallyPointReport(int missionId, boolean isEnemy, Bundle bundle) {
		loadZennoVo(missionId, isEnemy, 2, bundle);
	}

	public void loadNPCReport(int missionId, boolean isEnemy, Bundle bundle) {
		loadZennoVo(missionId, isEnemy, 4, bundle);
	}

	/**
	 * The bundle passed in is changed. Three keys are written before the request and has_general
	 * is added when the result arrives, and that same instance becomes the view's arguments.
	 */
	private void loadZennoVo(int missionId, boolean isEnemy, int zennoVoType, final Bundle bundle) {
		bundle.putInt("spy_mission_id", missionId);
		// The is_last_report key carries the isEnemy flag.
		bundle.putBoolean("is_last_report", isEnemy);
		bundle.putInt("spy_report_type", zennoVoType);
		ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(
				ZennoVoAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
                            // A null result throws NullPointerException at getHolding, and a
                            // non-ZennoVoEntity result throws ClassCastException.
                            ZennoVoEntity spyEntity = (ZennoVoEntity) entity;
                            // has_general is true only when both the holding and its general are
                            // present; for example, a holding with no general gives false.
                            if (spyEntity.getHolding() != null
                                    && spyEntity.getHolding().getGeneral() != null) {
                                bundle.putBoolean("has_general", true);
                            } else {
                                bundle.putBoolean("has_general", false);
                            }
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									ZennoVoFragment.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		// Any type other than 1, 2 or 4 sends no request, so the callback never fires and no view
		// opens.
		if (zennoVoType == 2) {
			service.spyRallyPoint(missionId, isEnemy);
		} else if (zennoVoType == 1) {
			service.loadZennoVo(missionId, isEnemy);
		} else if (zennoVoType == 4) {
			service.zennoVoNPC(missionId, isEnemy);
		}
	}

	/**
	 * isAllyMission is passed through to the service. The result is forwarded to updateListener
	 * with no bundle while callback is set.
	 */
	public void cancelMission(int missionId, String kingdom, boolean isAllyMission) {
		MissionDetailsService missionDetailsService = AsyncServiceFactory
				.createAsyncService(MissionDetailsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E entity) {
								if (callback != null) {
									updateListener.updateReceived(entity, null);
								}
							}
						});
		missionDetailsService.cancelMission(missionId, kingdom, isAllyMission);
	}

	public void loadHolding(int id, int locationType) {
		// The village service comes from a dedicated factory method rather than
		// createAsyncService. Its result is cast to VillageEntity and opened in VillageView.
		VillageAsyncService villageService = AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(VillageView.class, (VillageEntity) entity);
					callback.onResult(viewAndModel);
				}
			}
		});
		villageService.load(id, locationType);
	}

	public void finishNowMission(int id, String kingdom) {
		MissionsPersonalService missionsService = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							// A fresh bundle flags isMissionFinish; the other updateListener calls
							// in this class pass null.
							Bundle params = new Bundle();
							params.putBoolean("isMissionFinish", true);
							updateListener.updateReceived(entity, params);
						}
					}
				});
		missionsService.finishNowMission(id, kingdom);
	}

	public void loadSendSpies(int userId, String userName, int holdingType, int holdingId, int x, int y) {
		// The params bundle is built before the request and captured by the callback.
		// attack_from_global_map is always true here, and holdingId, x and y are not stored in it.
		final Bundle params = new Bundle();
		params.putInt("holdingType", holdingType);
		params.putString("userName", userName);
		params.putBoolean("attack_from_global_map", true);
		SendSpiesAsyncService sendSpiesService = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					// An EspionageCastleEntity opens SendSpiesCastleView, and any other result is
					// cast to ISendSpies for SendSpiesView. A result implementing neither throws
					// ClassCastException. Both views get the same params bundle.
					if (entity instanceof EspionageCastleEntity) {
						EspionageCastleEntity spiesEntity = (EspionageCastleEntity) entity;
						ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<EspionageCastleEntity>(SendSpiesCastleView.class, spiesEntity, params);
						callback.onResult(viewAndModel);
					} else {
						ISendSpies spiesEntity = (ISendSpies) entity;
						ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(SendSpiesView.class, spiesEntity, params);
						callback.onResult(viewAndModel);
					}
				}
			}
		});

		// Holding types 1 and 2 load by user only. Types 21, 22 and 7 send the holding id and
		// coordinates as a rally point, castle or NPC request. Any other type, for example 5,
		// falls to loadSendSpies(userId, holdingId), which receives no x or y.
		switch (holdingType) {
			case 1:
			case 2:
				sendSpiesService.loadSendSpies(userId);
				break;
			case 21:
				sendSpiesService.loadSendSpiesRallyPoint(holdingId, x, y);
				break;
			case 22:
				sendSpiesService.loadSendSpiesCastle(holdingId, x, y);
				break;
			case 7:
				sendSpiesService.loadSendSpiesNPC(holdingId, x, y);
				break;
			default:
				sendSpiesService.loadSendSpies(userId, holdingId);
				break;
        }
	}

	public void reloadMissionDetails(final Bundle params) {
		// The service is created before the bundle is checked, but no request is made if the check
		// throws.
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					MissionDetailsEntity mde = (MissionDetailsEntity) entity;
					ViewAndModel<MissionDetailsEntity> vm = new ViewAndModel<MissionDetailsEntity>(MissionDetailsView.class, mde, params);
					callback.onResult(vm);
				}
			}
		});
		// A null bundle or one without missionId throws IllegalArgumentException synchronously,
		// before any request is issued. A valid params is handed unchanged to MissionDetailsView.
		if (params == null || !params.containsKey("missionId")) {
			throw new IllegalArgumentException("Missing param");
		}
		int missionId = params.getInt("missionId");

		missionsService.loadMissionDetails(missionId);
	}

	/**
	 * Same flow as reloadMissionDetails, with type passed to loadAllyMissionDetails alongside the
	 * missionId read from the bundle.
	 */
	public void reloadAllyMissionDetails(final Bundle params, int type) {
		MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					MissionDetailsEntity mde = (MissionDetailsEntity) entity;
					ViewAndModel<MissionDetailsEntity> vm = new ViewAndModel<MissionDetailsEntity>(MissionDetailsView.class, mde, params);
					callback.onResult(vm);
				}
			}
		});
		if (params == null || !params.containsKey("missionId")) {
			throw new IllegalArgumentException("Missing param");
		}
		int missionId = params.getInt("missionId");

		missionsService.loadAllyMissionDetails(type, missionId);
	}

}
