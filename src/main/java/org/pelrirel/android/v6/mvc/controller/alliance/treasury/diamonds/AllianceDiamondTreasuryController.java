/*
 * Handles the alliance diamond treasury: donating, drawing, loading the total and the diamond log,
 * and opening a player through the ranking service. Each method creates its own async service with
 * a callback bound to controllerCallback. donate and draw send their result to the treasury view,
 * loadTotal and loadDiamondsLog2 send theirs to dedicated views. openDiamondsLog and openPlayer
 * pass the raw model to updateListener instead of building a ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryDiamondLogView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryTotalView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView;

public final class AllianceDiamondTreasuryController extends BaseController {

	/**
	 * The result goes through createService, so the treasury view is rebuilt from whatever model
	 * the donation returns.
	 */
	public final void donate(int amount, boolean isAnonymous) {
		AllianceDiamondsTreasuryActionsService allianceDiamondsTreasuryActionsService = createService();
		allianceDiamondsTreasuryActionsService.donate(amount, isAnonymous);
	}

	/**
	 * Uses the same result path as donate, so a draw also ends on the treasury view.
	 */
	public final void draw(int amount) {
		AllianceDiamondsTreasuryActionsService allianceDiamondsTreasuryActionsService = createService();
		allianceDiamondsTreasuryActionsService.draw(amount);
	}
	
	// Always opens the first page of the log.
	public final void loadDiamondsLog2(int page) {
		 AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					// The cast expects AllianceDiamondTreasuryDiamondLogEntity; a model of any
					// other type throws ClassCastException inside the callback.
					ViewAndModel<AllianceDiamondTreasuryDiamondLogEntity> vm = new ViewAndModel<AllianceDiamondTreasuryDiamondLogEntity>(AllianceTreasuryDiamondLogView.class, (AllianceDiamondTreasuryDiamondLogEntity) model);
					callback.onViewAndModel(vm);
				}
			}
		}).loadDiamondsLog(1);
	}

	public final void loadTotal() {
		AllianceDiamondsTreasuryActionsService allianceDiamondsTreasuryActionsService = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					// The cast expects AllianceDiamondTreasuryTotalEntity, and the result opens
					// the total view.
					ViewAndModel<AllianceDiamondTreasuryTotalEntity> vm = new ViewAndModel<AllianceDiamondTreasuryTotalEntity>(AllianceTreasuryTotalView.class, (AllianceDiamondTreasuryTotalEntity) model);
					callback.onViewAndModel(vm);
				}
			}
		});
		allianceDiamondsTreasuryActionsService.loadTotal();
	}

	public final void openDiamondsLog(int page) {
		AllianceDiamondsTreasuryActionsService allianceDiamondsTreasuryActionsService = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				// The guard tests callback, but the model goes to updateListener with null params
				// and is not wrapped in a ViewAndModel.
				if (callback != null) {
					updateListener.onViewResult(model, null);
				}
			}
		});
		// The caller's page is passed straight through, unlike loadDiamondsLog2.
		allianceDiamondsTreasuryActionsService.loadDiamondsLog(page);
	}
	
	/**
	 * Shared by donate and draw, so both actions show their result the same way.
	 */
	private AllianceDiamondsTreasuryActionsService createService() {
		return AsyncServiceFactory
				.createAsyncService(AllianceDiamondsTreasuryActionsService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(
											AllianceTreasuryView.class, model);
									callback.onViewAndModel(vm);
								}
							}
						});
	}
	
	/**
	 * Same as opening a player elsewhere, but the result also carries "fromWeldaTec" set to
	 * true.
	 */
	public final void openPlayer(final int personId) {
		// personId is final so the anonymous callback can read it when it builds the result
		// bundle.
		RankingAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null){
							Bundle params = new Bundle();
							// The bundle pairs the model with the player id, so the receiver knows
							// which player was opened without reading the model.
							params.putInt("userId", personId);
							params.putBoolean("fromWeldaTec", true);
							updateListener.onViewResult(model, params);
						}
					}
				});
		asyncService.openPlayer(personId);
	}
}
