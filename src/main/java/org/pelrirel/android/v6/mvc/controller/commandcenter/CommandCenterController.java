/*
 * Opens command-center screens and player actions, each by starting one async request. Screen
 * results become view-and-model pairs, built with a fresh bundle where one is needed. openPlayer
 * and invitePlayer hand their replies to updateListener instead. Screen results are dropped when
 * callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;

public final class CommandCenterController extends BaseController {
	/**
	 * Shows SendSpiesFragment for userId with a new bundle holding holdingType 2.
	 */
	public final void showSendSpies(int userId) {
		AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("holdingType", 2);
					ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(
							SendSpiesFragment.class,
							(ISendSpies) result, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		}).loadSendSpies(userId);
	}

	/**
	 * Loads the attack screen and builds its bundle here, marking it as coming from aggressors and
	 * not from the global map, with holdingId as the target. If that bundle reaches
	 * AttackFlowController.startAttackStep2, from_aggressors makes it parse holdingId as an int
	 * and return false when it is not numeric.
	 */
	public final void showAttackOnPlayer(final String holdingId) {
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AbstractAsyncServiceCallback(this.controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("attack_from_global_map", false);
							bundle.putBoolean("from_aggressors", true);
							bundle.putString("attack_target_id", holdingId);
							bundle.putBoolean("go_to_aggressors", true);
							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
									AttackView.class,
									(AttackEntity) result, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				}).load();
	}

	/**
	 * Loads the command center and shows CommandCenterFragment without a bundle.
	 */
	public final void showCommandCenter() {
		AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<CommandCenterEntity>(
							CommandCenterFragment.class,
							(CommandCenterEntity) result);
					callback.onViewAndModel(viewAndModel);
				}
			}
		}).load();
	}

	/**
	 * The reply is not shown here; it goes to updateListener with a new bundle that carries
	 * userId.
	 */
	public final void openPlayer(final int userId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				Bundle params = new Bundle();
                params.putInt("userId", userId);
				CommandCenterController.this.updateListener.onViewResult(result, params);
			}
		});
		service.openPlayer(userId);
	}

	/**
	 * The invite reply is passed to updateListener with null params, so the listener receives no
	 * bundle.
	 */
	public final void invitePlayer(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				CommandCenterController.this.updateListener.onViewResult(result, null);
			}
		});
		service.invite(userId);
	}
}
