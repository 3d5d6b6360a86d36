/*
 * Fetches spy-related data through asynchronous services and passes each result on as a
 * view-and-model pair, choosing the target view per request. Every public method builds a fresh
 * service through AsyncServiceFactory with its own anonymous callback. Province navigation and
 * castle reloads send an EspionageCastleEntity to SendSpiesCastleView, and espionage loading sends
 * an IEspionageEntity to EspionageView. Sending spies reports back through updateListener instead.
 * The callback and updateListener fields are inherited rather than declared here.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;

public class EspionageCastleController extends AbstractController {

	/**
	 * Next and previous navigation share the same service setup and differ only in which load call
	 * they make.
	 */
	@Override
	public void nextProvince(Bundle params) {
		SendSpiesAsyncService service = getService();
		service.loadNextCastle();
	}

	@Override
	public void previousProvince(Bundle params) {
		SendSpiesAsyncService service = getService();
		service.loadPreviousCastle("prev");
	}

	/**
	 * Creates a new service on each call, with a callback that casts any result to
	 * EspionageCastleEntity. The service must therefore deliver that type, or the cast fails. The
	 * result is dropped if callback is null when it arrives.
	 */
	private SendSpiesAsyncService getService() {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (EspionageCastleController.this.callback != null) {
							ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<EspionageCastleEntity>(
									SendSpiesCastleView.class, (EspionageCastleEntity) result);
							EspionageCastleController.this.callback.onResult(viewAndModel);
						}
					}
				});
		return service;
	}

	public void sendSpies(int allianceId, final SendSpiesCastleView.Holdings[] spies) {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The result goes to updateListener with a null second argument, and no
						// ViewAndModel is built, so the view callback is bypassed.
						EspionageCastleController.this.updateListener.updateReceived(result, null);
					}
				});
		service.sendSpiesAllianceCastle(allianceId, 4, spies);
	}

	public void loadEspionage(int allianceId) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The callback is checked when the result arrives rather than when the
						// request is made, since it may have been cleared in between.
						if (EspionageCastleController.this.callback != null) {
							Bundle params = new Bundle();
							// Passes espHoldType 1 to EspionageView in the params bundle alongside
							// the entity.
							params.putInt("espHoldType", 1);
							ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) result, params);
							EspionageCastleController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadEspionageAlliance(allianceId);
	}

	/**
	 * The caller's params bundle is captured as final and forwarded unchanged with the reloaded
	 * castle entity, whereas navigation results carry no params.
	 */
	public void reloadSpyCastle(int castleId, int mapCoordinatesX, int mapCoordinatesY, final Bundle params) {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (EspionageCastleController.this.callback != null) {
							EspionageCastleEntity castleEntity = (EspionageCastleEntity) result;
							ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<EspionageCastleEntity>(
									SendSpiesCastleView.class, castleEntity, params);
							EspionageCastleController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadSendSpiesCastle(castleId, mapCoordinatesX, mapCoordinatesY);
	}
}
