/*
 * Turns spy actions into asynchronous service requests, each with its own callback that runs when
 * the result arrives. A result is delivered in one of two ways: wrapped in a ViewAndModel that
 * pairs a view class with the entity and an argument Bundle and passed to callback.onViewAndModel,
 * or handed with a Bundle to updateListener.onViewResult. init and refresh choose which holding to
 * load from the holdingType in the incoming Bundle. All spy report loads go through
 * loadZennoVoOfType, which writes the mission id, the last-report flag and the report type into a
 * Bundle before the request, and adds has_general once the result is in.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import app.bonus.ZennoVoFragment;

public final class SpyController extends BaseController {

	@Override
	public final void init(Bundle params) {
		// The service is built first so that its callback captures params, and that same Bundle
		// becomes the arguments of SendSpiesFragment. Holding types 7 and 8 both call loadNextNPC.
		// A Bundle without holdingType reads as 0 through getInt, so it falls to the default case
		// and loads a province.
		SendSpiesAsyncService sendSpiesService = createSendSpiesService(params);
		int holdingType = params.getInt("holdingType");
		// 21: rally point, 22: castle, 7 and 8: NPC holdings, anything else: province
		switch (holdingType) {
		case 21:
			sendSpiesService.loadNextRallyPoint();
			break;
		case 22:
			sendSpiesService.loadNextCastle();
			break;
		case 7:
		case 8:
			sendSpiesService.loadNextNPC();
			break;
		default:
			sendSpiesService.loadNextProvince();
			break;
		}
	}

	@Override
	public final void refresh(Bundle params) {
		// Uses the same holdingType mapping as init, but calls the loadPrevious variants, each
		// with the fixed argument "prev".
		SendSpiesAsyncService sendSpiesService = createSendSpiesService(params);
		int holdingType = params.getInt("holdingType");
		switch (holdingType) {
		case 21:
			sendSpiesService.loadPreviousRallyPoint("prev");
			break;
		case 22:
			sendSpiesService.loadPreviousCastle("prev");
			break;
		case 7:
		case 8:
			sendSpiesService.loadPreviousNPC("prev");
			break;
		default:
			sendSpiesService.loadPreviousProvince("prev");
			break;
		}
	}

	/**
	 * Shared by init and refresh. The result is cast to ISendSpies and shown in SendSpiesFragment
	 * with the caller's params. Nothing is delivered while callback is null.
	 */
	private SendSpiesAsyncService createSendSpiesService(final Bundle params) {
		return AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<ISendSpies> data = new ViewAndModel<ISendSpies>(
									SendSpiesFragment.class, (ISendSpies) result,
									params);
							callback.onViewAndModel(data);
						}
					}
				});
	}

	/**
	 * sendSpiesToProvince, sendSpiesToNpc, sendSpiesToBarbarianCamp and
	 * sendSpiesToAllianceRallyPoint follow one pattern. No view is built; the result goes to
	 * updateListener.onViewResult with a new Bundle whose openEspionage is true, and only when
	 * callback is non-null.
	 */
	public final void sendSpiesToProvince(int provinceId,
			SendSpiesAsyncService.Holding[] troopsInfo) {
		SendSpiesAsyncService sendSpiesService = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							Bundle arguments = new Bundle();
							arguments.putBoolean("openEspionage", true);
							updateListener.onViewResult(result, arguments);
						}
					}
				});
		sendSpiesService.sendSpiesProvince(provinceId, troopsInfo);
	}

	public final void sendSpiesToNpc(int holdingId, int troopsCount) {
		SendSpiesAsyncService sendSpiesService = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							Bundle arguments = new Bundle();
							arguments.putBoolean("openEspionage", true);
							updateListener.onViewResult(result, arguments);
						}
					}
				});
		sendSpiesService.sendSpiesNPC(holdingId, troopsCount);
	}

	public final void sendSpiesToBarbarianCamp(int holdingId, int troopsCount) {
		SendSpiesAsyncService sendSpiesService = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							Bundle arguments = new Bundle();
							arguments.putBoolean("openEspionage", true);
							updateListener.onViewResult(result, arguments);
						}
					}
				});
		sendSpiesService.sendSpiesBarbarianCamp(holdingId, troopsCount);
	}

	public final void sendSpiesToAllianceRallyPoint(int allianceId,
			int holdingId, int troopsCount) {
		SendSpiesAsyncService sendSpiesService = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							Bundle arguments = new Bundle();
							arguments.putBoolean("openEspionage", true);
							updateListener.onViewResult(result, arguments);
						}
					}
				});
		// The single holding and its troop count are wrapped in a one-element Holdings array,
		// which is sent with the alliance id and the fixed value 3.
		SendSpiesAsyncService.Holdings[] holdings = {
				new SendSpiesAsyncService.Holdings(holdingId, troopsCount),
		};
		sendSpiesService.sendSpiesAllianceRallyPoint(allianceId,
				3, holdings);
	}

	/**
	 * The four show*Espionage methods all open EspionageView and differ in the espHoldType they
	 * set: 2 for player and nomad camp, 1 for alliance, 3 for NPC. These are the same type codes
	 * that ZennoVoController.loadEspionageForHolding switches on.
	 */
	public final void showPlayerEspionage(int playerId) {
		EspionageAsyncService espionageService = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							Bundle params = new Bundle();
							params.putInt("espHoldType", 2);
							ViewAndModel<IEspionageEntity> data = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) result,
									params);
							callback.onViewAndModel(data);
						}
					}
				});
		espionageService.loadEspionagePlayer(playerId);
	}

	public final void showNomadCampEspionage(int playerId) {
		EspionageAsyncService espionageService = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							Bundle  params = new Bundle();
							params.putInt("espHoldType", 2);
							// Apart from this flag, the Bundle is built exactly as in
							// showPlayerEspionage, so this flag is what tells the view the request
							// came from the nomad camp route.
							params.putBoolean("from_SendSpiesView", true);
							ViewAndModel<IEspionageEntity> data = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) result,
									params);
							callback.onViewAndModel(data);

						}
					}
				});
		espionageService.loadEspionageNomadCamp(playerId);
	}

	public final void showAllianceEspionage(int allianceId) {
		EspionageAsyncService espionageService = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							Bundle params = new Bundle();
							params.putInt("espHoldType", 1);
							ViewAndModel<IEspionageEntity> data = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) result,
									params);
							callback.onViewAndModel(data);
						}
					}
				});
		espionageService.loadEspionageAlliance(allianceId);
	}

	public final void showNpcEspionage(int npcId) {
		EspionageAsyncService espionageService = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							Bundle params = new Bundle();
							params.putInt("espHoldType", 3);
							ViewAndModel<IEspionageEntity> data = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) result,
									params);
							callback.onViewAndModel(data);
						}
					}
				});
		espionageService.loadEspionageNPC(npcId);
	}

	/**
	 * params is final so the callback can capture it; it is passed back unchanged with the result.
	 * Unlike the send methods, this guard checks updateListener rather than callback.
	 */
	public final void infiltrate(int holdingId, final Bundle params) {
		EspionageAsyncService espionageService = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, params);
						}
					}
				});
		espionageService.infiltrateSpies(holdingId);
	}

	/**
	 * Report type codes used by loadZennoVoOfType: 1 regular, 2 rally point, 4 NPC, 5 nomad
	 * camp. No public method here passes any other value.
	 */
	public final void loadZennoVo(int raportId, boolean isLastReport,
			Bundle params) {
		loadZennoVoOfType(raportId, isLastReport, 1, params);
	}

	public final void loadRallyPointZennoVo(int raportId, boolean isLastReport,
			Bundle params) {
		loadZennoVoOfType(raportId, isLastReport, 2, params);
	}

	public final void loadNpcZennoVo(int raportId, boolean isLastReport,
			Bundle params) {
		loadZennoVoOfType(raportId, isLastReport, 4, params);
	}

	public final void loadNomadCampZennoVo(int raportId, boolean isLastReport,
			Bundle params) {
		loadZennoVoOfType(raportId, isLastReport, 5, params);
	}

	/**
	 * When params is null, a new Bundle is used. Otherwise the caller's own Bundle is written to,
	 * and its spy_mission_id, is_last_report and spy_report_type keys are overwritten. Example:
	 * loadNpcZennoVo(42, true, null) builds a new Bundle holding 42, true and 4, then calls
	 * zennoVoNPC(42, true).
	 */
	private void loadZennoVoOfType(int raportId, boolean isLastReport,
			int zennoVoType, Bundle params) {
		final Bundle reportParams;
		if (params != null) {
			reportParams = params;
		} else {
			reportParams = new Bundle();
		}
		reportParams.putInt("spy_mission_id", raportId);
		reportParams.putBoolean("is_last_report", isLastReport);
		reportParams.putInt("spy_report_type", zennoVoType);
		ZennoVoAsyncService zennoVoService = AsyncServiceFactory.createAsyncService(
				ZennoVoAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ZennoVoEntity zennoVo = (ZennoVoEntity) result;
							if (zennoVo != null) {
								// has_general is true only when the report has a holding and that
								// holding reports a general available. For a null result, neither
								// value is written, so any earlier has_general in the Bundle
								// stays, and the view is still built with a null model.
								if (zennoVo.getHolding() != null && zennoVo.getHolding().isGeneralAvailable()) {
									reportParams.putBoolean("has_general", true);
								} else {
									reportParams.putBoolean("has_general", false);
								}
							}
							ViewAndModel<Serializable> data = new ViewAndModel<Serializable>(
									ZennoVoFragment.class, result, reportParams);
							callback.onViewAndModel(data);
						}
					}
				});
		// 2: rally point, 1: regular, 4: NPC, 5: nomad camp
		if (zennoVoType == 2) {
			zennoVoService.spyRallyPoint(raportId, isLastReport);
		} else if (zennoVoType == 1) {
			zennoVoService.loadZennoVo(raportId, isLastReport);
		} else if (zennoVoType == 4) {
			zennoVoService.zennoVoNPC(raportId, isLastReport);
		} else if (zennoVoType == 5) {
			zennoVoService.loadZennoVoNomadCamp(raportId, isLastReport);
		}
	}

	/**
	 * spyPlayer is called directly on the new service with false as its second argument. The
	 * two-argument ViewAndModel constructor is used, so MassEspionagePlayerView gets no Bundle.
	 * massSpyAlliance follows the same pattern.
	 */
	public final void massSpyPlayer(int playerId) {
		AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<MassEspionagePlayerEntity> data = new ViewAndModel<MassEspionagePlayerEntity>(
									MassEspionagePlayerView.class,
									(MassEspionagePlayerEntity) result);
							callback.onViewAndModel(data);
						}
					}
				}).spyPlayer(playerId, false);
	}

	public final void massSpyAlliance(int allianceId) {
		AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<MassEspionageAllianceEntity> data = new ViewAndModel<MassEspionageAllianceEntity>(
									MassEspionageAllianceView.class,
									(MassEspionageAllianceEntity) result);
							callback.onViewAndModel(data);
						}
					}
				}).spyAlliance(allianceId, false);
	}
}
