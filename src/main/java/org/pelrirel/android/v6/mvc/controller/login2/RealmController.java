/*
 * Drives the realm-selection and login screens by starting village, ZalbeTec and language service
 * requests and choosing how each reply reaches the UI. loadRealm, registerRealm and
 * loadBabysitterRealm pass the raw result to updateListener.onViewResult without naming a view.
 * The other methods wrap the result in a ViewAndModel so that controllerCallback opens a named
 * view. Bundles built before a request are captured by that request's callback and attached on
 * reply, while bundles built inside a callback are new for each reply.
 */
package org.pelrirel.android.v6.mvc.controller.login2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.ZalbeTecAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.login.ZalbeTecView;
import org.pelrirel.android.v6.mvc.view.login.LanguageView;

public final class RealmController extends BaseController {
	/**
	 * Delivery depends on this.callback being non-null, yet the result goes to updateListener with
	 * no bundle; when the controller callback is null the listener is not called.
	 */
	public void loadRealm(int realmId) {
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						this.controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (this.callback != null)
							RealmController.this.updateListener.onViewResult(result, null);
					}

				});
		service.loadRealm(realmId);
	}

	/**
	 * Delivered the same way as loadRealm with no bundle, so the listener cannot tell a
	 * registerNewRealm reply from a loadRealm reply by its bundle.
	 */
	public void registerRealm(int realmId) {
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						this.controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (this.callback != null)
							RealmController.this.updateListener.onViewResult(result, null);
					}

				});
		service.registerNewRealm(realmId);
	}

	/**
	 * Sends the same loadBabysatRealm request as showBabysatRealm. This method flags the result
	 * with isBabySitter and updates in place. showBabysatRealm opens VacationModeView instead.
	 */
	public void loadBabysitterRealm(int realmId, int userId, int playerId,
			String playerName) {
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						this.controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (this.callback != null) {
							// isBabySitter true is the only thing that tells the listener this
							// reply apart from a loadRealm reply.
							Bundle bundle = new Bundle();
							bundle.putBoolean("isBabySitter", true);
							RealmController.this.updateListener.onViewResult(result,
									bundle);
						}
					}
				});
		service.loadBabysatRealm(realmId, userId, playerId, playerName);
	}

	/**
	 * Sends the same four babysat arguments as the realm variants, but to ZalbeTecAsyncService;
	 * unlike loadZalbeTec, it attaches no bundle.
	 */
	public void showBabysatZalbeTec(int realmId, int userId, int playerId,
			String playerName) {
		ZalbeTecAsyncService service = AsyncServiceFactory
				.createAsyncService(ZalbeTecAsyncService.class,
						new AbstractAsyncServiceCallback(
								RealmController.this.controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (this.callback != null) {
									// The result is cast to ZalbeTecEntity. A result of any other
									// type throws ClassCastException inside the callback.
									ViewAndModel<ZalbeTecEntity> viewAndModel = new ViewAndModel(
											ZalbeTecView.class,
											(ZalbeTecEntity) result);
									this.callback.onViewAndModel(viewAndModel);
								}
							}
						});
		service.loadBabysatZalbeTec(realmId, userId, playerId, playerName);
	}

	public void showBabysatRealm(int realmId, int userId, int playerId,
			String playerName) {
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						this.controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (this.callback != null) {
							// No bundle is attached here, so VacationModeView gets no "send
							// register and device" flag on the babysat path, unlike
							// loadVacationMode.
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel(
									VacationModeView.class,
									(VillageEntity) result);
							this.callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.loadBabysatRealm(realmId, userId, playerId, playerName);
	}

	public void loadVacationMode(int realmId) {
		Bundle bundle = new Bundle();
		// The same key is set to true in loadZalbeTec. These are the only two screens in this
		// controller that receive it.
		bundle.putBoolean("send register and device", true);
		// The bundle is created once before the request and captured, so the reply to this call
		// gets that same instance.
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						this.controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (this.callback != null) {
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel(
									VacationModeView.class,
									(VillageEntity) result, bundle);
							this.callback.onViewAndModel(viewAndModel);
						}
					}

				});
		// Only realmId is sent; the reply is cast to VillageEntity and shown in VacationModeView.
		service.loadVacantionMod(realmId);
	}

	/**
	 * from_choose_realm true is attached for LanguageView, and the load call passes no realm id.
	 */
	public void loadLanguages() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("from_choose_realm", true);
		LoginLanguageAsyncService service = AsyncServiceFactory
				.createAsyncService(LoginLanguageAsyncService.class,
						new AbstractAsyncServiceCallback(
								this.controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (this.callback != null) {
									ViewAndModel<LoginLanguageEntity> viewAndModel = new ViewAndModel(
											LanguageView.class,
											(LoginLanguageEntity) result, bundle);
									this.callback.onViewAndModel(viewAndModel);
								}
							}
						});
		service.load();
	}

	/**
	 * Attaches the same send register and device flag as loadVacationMode, but sends realmId to
	 * ZalbeTecAsyncService.load and needs a ZalbeTecEntity in reply.
	 */
	public void loadZalbeTec(int realmId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("send register and device", true);
		ZalbeTecAsyncService service = AsyncServiceFactory
				.createAsyncService(ZalbeTecAsyncService.class,
						new AbstractAsyncServiceCallback(
								this.controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (this.callback != null) {
									ViewAndModel<ZalbeTecEntity> viewAndModel = new ViewAndModel(
											ZalbeTecView.class,
											(ZalbeTecEntity) result, bundle);
									this.callback.onViewAndModel(viewAndModel);
								}
							}
						});
		service.load(realmId);
	}
}
