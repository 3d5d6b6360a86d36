/*
 * Handles the actions available from a spy report: the spy and retreat buttons, reloading a
 * report, and opening espionage, attack, simulator and profile screens, plus inviting a player.
 * Each method creates an async service with a one-off callback. The result is either wrapped in a
 * ViewAndModel for callback.onViewAndModel or passed to updateListener.onViewResult. Several
 * methods write keys into the caller's Bundle before or after the request, and that Bundle then
 * becomes the view's arguments, so it must be non-null.
 */
package org.pelrirel.android.v6.mvc.controller.spy.report;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import app.bonus.ZennoVoFragment;

public final class ZennoVoController extends BaseController {

	/**
	 * The result and args go straight to updateListener, so updateListener must be set by the time
	 * the result arrives.
	 */
	public final void pressSpyButton(int missionId, final Bundle args) {
		AsyncServiceFactory.createAsyncService(
				ZennoVoAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						updateListener.onViewResult(result, args);
					}
				}).onSpyButtonPressed(missionId);
	}

	public final void loadZennoVoForType(int missionId, boolean isLastReport,
			final Bundle args, int zennoVoType) {
		// args must be non-null. The mission id and flag are written here, and has_general is
		// added when the result arrives. Unlike SpyController, no spy_report_type key is written.
		args.putInt("spy_mission_id", missionId);
		args.putBoolean("is_last_report", isLastReport);
		ZennoVoAsyncService zennoVoService = AsyncServiceFactory.createAsyncService(
				ZennoVoAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ZennoVoEntity zennoVo = (ZennoVoEntity) result;
							// has_general depends on the holding having a non-null general object,
							// whereas SpyController checks isGeneralAvailable. The result is
							// dereferenced, so a non-null report is expected here.
							if (zennoVo.getHolding() != null
									&& zennoVo.getHolding().getGeneral() != null) {
								args.putBoolean("has_general", true);
							} else {
								args.putBoolean("has_general", false);
							}
							ViewAndModel<Serializable> data = new ViewAndModel<Serializable>(
									ZennoVoFragment.class, result, args);
							callback.onViewAndModel(data);
						}
					}
				});
		// 5: nomad camp report
		if (zennoVoType == 5) {
			zennoVoService.loadZennoVoNomadCamp(missionId, isLastReport);
		} else {
			zennoVoService.loadZennoVo(missionId, isLastReport);
		}
	}

	public final void retreatFromMission(int missionId, final Bundle args) {
		// The flag is set before the request so that the view receiving args with the result can
		// tell it came from a retreat.
		args.putBoolean("retreat_pressed", true);
		AsyncServiceFactory.createAsyncService(
				ZennoVoAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						updateListener.onViewResult(result, args);
					}
				}).onRetreatPressed(missionId);
	}

	/**
	 * Passes holdingId 0, which for type 2 selects the player rather than a barbarian camp.
	 * Example: loadEspionage(9, 2, args) calls loadEspionagePlayer(9).
	 */
	public final void loadEspionage(int userId, final int type, final Bundle args) {
		loadEspionageForHolding(userId, type, 0, args);
	}

	public final void loadEspionageForHolding(int userId, final int type, int holdingId, final Bundle args) {
		EspionageAsyncService espionageService = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							// espHoldType is written into the caller's args only once the result
							// arrives. A type other than 1, 2 or 3 sends no request, so this
							// callback never runs.
							args.putInt("espHoldType", type);
							ViewAndModel<IEspionageEntity> data = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) result,
									args);
							callback.onViewAndModel(data);
						}
					}
				});
		// 1: alliance, 2: player (or barbarian camp when a holding is given), 3: NPC
		switch (type) {
		case 1:
			espionageService.loadEspionageAlliance(userId);
			break;
		case 2:
			if (holdingId == 0) {
				espionageService.loadEspionagePlayer(userId);
			} else {
				espionageService
						.loadEspionageBarbarianCamp(userId, holdingId);
			}
			break;
		case 3:
			espionageService.loadEspionageNPC(userId);
			break;
		}
	}

	public final void loadAttack(final Bundle args) {
		// attack_from_global_map is set to false before load. load takes no arguments, so the only
		// parameters AttackView gets are those in args.
		args.putBoolean("attack_from_global_map", false);
		AttackAsyncService attackService = AsyncServiceFactory.createAsyncService(
				AttackAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<AttackEntity> data = new ViewAndModel<AttackEntity>(
									AttackView.class, (AttackEntity) result,
									args);
							callback.onViewAndModel(data);
						}
					}
				});
		attackService.load();
	}

	/**
	 * userId is final so the callback can put it into a new Bundle, which is sent along with the
	 * result.
	 */
	public final void openPlayerProfile(final int userId) {
		RankingAsyncService profileService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						Bundle args = new Bundle();
						args.putInt("userId", userId);
						updateListener.onViewResult(result, args);
					}
				});
		profileService.openPlayer(userId);
	}

	public final void invitePlayer(int userId) {
		ProfileAsyncService inviteService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						// The view result is sent with null arguments.
						updateListener.onViewResult(result, null);
					}
				});
		inviteService.invite(userId);
	}

	public final void loadSimulator(int reportId, boolean asAttacker) {
		// side is 1 by default and 2 when asAttacker is true. Example: loadSimulator(7, true)
		// requests report 7 with side 2. SimulatorView gets the result without a Bundle.
		int side = 1;
		if (asAttacker) {
			side = 2;
		}
		SimulatorAsyncService simulatorService = AsyncServiceFactory.createAsyncService(
				SimulatorAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<Serializable> data = new ViewAndModel<Serializable>(
									SimulatorView.class, result);
							callback.onViewAndModel(data);
						}
					}
				});
		simulatorService.loadSimulator(reportId, side);
	}
}
