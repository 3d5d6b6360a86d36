/*
 * Drives the deployment screen: loading deployment, moving units, choosing a formation, using
 * items and buying from hot offers. Most methods start a DeploymentAsyncService call whose
 * callback casts the reply to DeploymentEntity and shows it in DeploymentView through the
 * controller callback. Hot offers are shown in ShopFragment instead. buyItem does not show the
 * shop reply as it is. It copies parts of it into the caller's DeploymentEntity and shows that
 * model again.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.deployment;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.inventory.ShopFragment;

public final class DeploymentController extends BaseController {

	/**
	 * This callback and those of the four methods below match the one in createService. Each
	 * request builds its own service, and the reply replaces what DeploymentView shows.
	 */
	public void loadDeployment() {
		DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<DeploymentEntity> vam = new ViewAndModel<DeploymentEntity>(DeploymentView.class, (DeploymentEntity) result);
					callback.onViewAndModel(vam);
				}
			}
		});
		service.load();
	}

	public void deployAllOnField() {
		DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<DeploymentEntity> vam = new ViewAndModel<DeploymentEntity>(DeploymentView.class, (DeploymentEntity) result);
					callback.onViewAndModel(vam);
				}
			}
		});
		service.deployAllOnField();
	}

	public void deployAllInGarrison() {
		DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<DeploymentEntity> vam = new ViewAndModel<DeploymentEntity>(DeploymentView.class, (DeploymentEntity) result);
					callback.onViewAndModel(vam);
				}
			}
		});
		service.allInGarrison();
	}

	/**
	 * The unit type, move type and count go to the service unchanged; the updated deployment comes
	 * back as a DeploymentEntity.
	 */
	public void telviDex(String unitType, int moveType, int unitCount) {
		DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<DeploymentEntity> vam = new ViewAndModel<DeploymentEntity>(DeploymentView.class, (DeploymentEntity) result);
					callback.onViewAndModel(vam);
				}
			}
		});
		service.telviDex(unitType, moveType, unitCount);
	}

	public void selectFormation(int id){
		DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<DeploymentEntity> vam = new ViewAndModel<DeploymentEntity>(DeploymentView.class, (DeploymentEntity) result);
					callback.onViewAndModel(vam);
				}
			}
		});
		service.selectFormation(id);	}

	@Override
	public void init(Bundle savedInstanceState) {
		DeploymentAsyncService service = createService();
		// Init loads the next page; refresh below loads the previous page with the key "prev".
		service.loadNext();
	}

	@Override
	public void refresh(Bundle savedInstanceState) {
		DeploymentAsyncService service = createService();
		service.loadPrevious("prev");
	}

	private DeploymentAsyncService createService() {
		DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<DeploymentEntity> vam = new ViewAndModel<DeploymentEntity>(DeploymentView.class, (DeploymentEntity) result);
					callback.onViewAndModel(vam);
				}
			}
		});
		return service;
	}

	/**
	 * Unlike the other methods, the reply is routed to ShopFragment by the ready-made view
	 * callback, not to DeploymentView.
	 */
	public void loadHotOffers() {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(
				controllerCallback, ShopFragment.class));
		service.loadHotOffers();
	}

	/**
	 * model is the caller's entity and is changed in place. Messages, item list and diamond count
	 * are overwritten from the shop reply, and other fields keep their values.
	 */
	public void buyItem(int type, final int quantity, ArrayList<Integer> itemTypes, final DeploymentEntity model) {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new AbstractAsyncServiceCallback(
				controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {

					ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) result;
					model.setMessages(entity.getMessages());
					model.imperialItems = entity.imperialItems;
					model.availableDiamonds = entity.availableDiamonds;
					// Mark the bought items that are already equipped
					if (model.equipedItemsType != null) {
						if (model.equipedItemsType.size() > 0) {
							for (ImperialItem it : model.imperialItems) {
								// Membership is checked by item type. With equipedItemsType [3,
								// 7], a bought item of type 7 is marked and one of type 5 is not.
								if (model.equipedItemsType.contains(it.getType())) {
									it.markEquipped();
								}
							}
						}
					}
					// The same model object goes back to DeploymentView, so the screen shows it
					// with the updated shop fields.
					ViewAndModel<DeploymentEntity> vam = new ViewAndModel<DeploymentEntity>(DeploymentView.class, model);
					callback.onViewAndModel(vam);
				}
			}
		});
		// The second argument is fixed at 1. type, quantity and itemTypes come from the caller.
		service.fastBuy(type, 1, quantity, itemTypes);
	}

	/**
	 * The items are sent with the fixed mode "defence". The reply is a DeploymentEntity that
	 * replaces the view.
	 */
	public void useItems2(final ArrayList<ImperialItem> items) {
		DeploymentAsyncService autoBuyService = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AbstractAsyncServiceCallback(
				controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The caller's list is emptied in place once the reply arrives, and only when
					// a controller callback exists. Without one, the list keeps its items.
					items.clear();
					ViewAndModel<DeploymentEntity> vam = new ViewAndModel<DeploymentEntity>(DeploymentView.class, (DeploymentEntity) result);
					callback.onViewAndModel(vam);
				}
			}
		});
		autoBuyService.useItems(items, "defence");
	}
}
