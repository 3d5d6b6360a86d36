/*
 * Drives the send-spies screen: it loads a castle, steps between castles, sends spies to an
 * alliance castle and opens an alliance's espionage view. init and refresh share
 * createSendSpiesService, whose callback opens SendSpiesCastleView with the castle entity and no
 * arguments. init asks for the next castle, while refresh asks for the previous one with "prev".
 * Each method creates its own service and callback, so requests share no state beyond
 * controllerCallback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;

/**
 * Controller for "Command Center" -> "Espionage" -> "Send Spies"
 */
public final class SendSpiesController extends BaseController {

	@Override
	public void init(Bundle arguments) {
		SendSpiesAsyncService service = createSendSpiesService();
		service.loadNextCastle();
	}

	@Override
	public void refresh(Bundle arguments) {
		SendSpiesAsyncService service = createSendSpiesService();
		service.loadPreviousCastle("prev");
	}

	/**
	 * Used by both init and refresh. The model is cast to EspionageCastleEntity, and nothing opens
	 * if callback is null when the reply arrives.
	 */
	private SendSpiesAsyncService createSendSpiesService() {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<EspionageCastleEntity> vm = new ViewAndModel<EspionageCastleEntity>(SendSpiesCastleView.class, (EspionageCastleEntity) model);
					callback.onViewAndModel(vm);
				}
			}
		});
		return service;
	}

	/**
	 * The holdings array goes to the service together with the fixed value 4, and the reply
	 * refreshes the current screen without arguments.
	 */
	public void sendAllianceCastleSpies(int castleId, SendSpiesCastleView.Holdings[] holdings) {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				updateListener.onViewResult(model, null);
			}
		});
		service.sendSpiesAllianceCastle(castleId, 4, holdings);
	}

	public void loadAllianceEspionage(int id) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				Bundle arguments = new Bundle();
				// espHoldType 1 matches the alliance case in
				// EspionageController.openEspionageHolding, so EspionageView gets the same
				// argument from either path.
				arguments.putInt("espHoldType", 1);
				if (callback != null) {
					ViewAndModel<IEspionageEntity> vm = new ViewAndModel<IEspionageEntity>(EspionageView.class, (IEspionageEntity) model, arguments);
					callback.onViewAndModel(vm);
				}
			}
		});
		service.loadEspionageAlliance(id);
	}

	/**
	 * The three castle ids go to the service as given, and the caller's arguments go unchanged to
	 * SendSpiesCastleView with the loaded castle.
	 */
	public void openSendSpiesCastle(int castleId, int rightCastleId, int leftCastleId, final Bundle arguments) {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<EspionageCastleEntity> vm = new ViewAndModel<EspionageCastleEntity>(SendSpiesCastleView.class, (EspionageCastleEntity) model, arguments);
					callback.onViewAndModel(vm);
				}
			}
		});
		service.loadSendSpiesCastle(castleId, rightCastleId, leftCastleId);
	}
}
