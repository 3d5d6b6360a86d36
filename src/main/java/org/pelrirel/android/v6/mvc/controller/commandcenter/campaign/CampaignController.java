/*
 * Runs the campaign screen's server requests and turns each reply into a view to show. Each public
 * method builds a fresh CampaingAsyncService whose callback wraps the result in a ViewAndModel for
 * the controller callback. init, refresh and openCampaign share the callback from createService,
 * which shows CampaignFragment. sendCampaign chains a second request: a successful send loads
 * personal missions and shows MissionsView with both replies. A failed send is handed to
 * updateListener instead.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.campaign;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class CampaignController extends BaseController {
	/**
	 * The outer reply decides the path. If success is set, a missions request follows. Otherwise
	 * the raw reply goes to updateListener with no arguments.
	 */
	public void sendCampaign(int time, Units[] army) {
		CampaingAsyncService service = AsyncServiceFactory.createAsyncService(CampaingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(final E result) {
				// The cast assumes the campaign service answers sendCampaign with a
				// SendCampaignEntity; any other type throws ClassCastException here.
				final SendCampaignEntity entity = (SendCampaignEntity) result;
				if (entity.success) {
					// On success the personal missions are loaded and shown together with the server message
					MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(
							callback) {
						@Override
						public <M extends Serializable> void onServiceResult(M result) {
							// With no controller callback, the missions reply is dropped and
							// nothing is shown.
							if (callback != null) {
								boolean isInAlliance = ((MissionsPersonalEntity) result).isInAlliance();
								Bundle bundle = new Bundle();
								bundle.putBoolean("hasAlliance", isInAlliance);
								// The campaign reply captured from the outer callback travels with
								// the missions model, so MissionsView can show the server message.
								bundle.putSerializable("serverMessage", entity);
								ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(MissionsView.class, result,
										bundle);
								callback.onViewAndModel(vam);
							}
						}
					});
					// This request starts only after the send succeeded, so the missions loaded
					// already follow the sent campaign.
					service.loadPersonalMissions();
				} else {
					updateListener.onViewResult(result, null);
				}
			}
		});
		service.sendCampaign(time, army);
	}

	/**
	 * The reply is shown through the same CampaignFragment callback as init and refresh.
	 */
	public void openCampaign() {
		CampaingAsyncService service = createService();
		service.openCampaign();
	}

	@Override
	public void init(Bundle savedInstanceState) {
		CampaingAsyncService service = createService();
		service.loadNext();
	}

	@Override
	public void refresh(Bundle savedInstanceState) {
		CampaingAsyncService service = createService();
		// Refresh asks the service for the previous page with the literal key "prev", while init
		// asks for the next one.
		service.loadPrevious("prev");
	}

	/**
	 * Each call makes a new service and callback. The result is cast to AttackEntity, so every
	 * request made through here must answer with that type.
	 */
	private CampaingAsyncService createService() {
		CampaingAsyncService service = AsyncServiceFactory.createAsyncService(CampaingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<AttackEntity> vam = new ViewAndModel<AttackEntity>(CampaignFragment.class, (AttackEntity) result);
					callback.onViewAndModel(vam);
				}
			}
		});
		return service;
	}
}
