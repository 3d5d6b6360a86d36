/*
 * Callback for an item-use request. It edits the last-purchase entity in place, then reopens the
 * tab host with that entity, so the view shows the list without the used item plus any server
 * messages.
 */
package app.shop.purchase;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;

import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * After an item is used, this updates the last-purchase entity and shows it again in
 * BlackMarketTabHost.
 */
public final class UseItemCallback extends AbstractAsyncServiceCallback {

	/**
	 * The same entity object is changed and then passed on as the new model.
	 */
	public final LastPurchaseEntity entity;
	public final ImperialItem item;

	public UseItemCallback(Presenter.PresenterCallback presenterCallback, LastPurchaseEntity entity,
			ImperialItem item) {
		super(presenterCallback);
		this.entity = entity;
		this.item = item;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializeble) {
		if (callback != null) {
			ArrayList<ImperialItem> items = entity.getItems();
			if (items != null) {
				// remove relies on ImperialItem equality. If no element matches, the list stays
				// unchanged.
				items.remove(item);
			}
			// A null result keeps the entity's earlier messages and error. A non-null result must
			// be a RequestResultEntity, or the cast throws.
			if (serializeble != null) {
				RequestResultEntity tempEntity = (RequestResultEntity) serializeble;
				entity.setMessages(tempEntity.getMessages());
				entity.setError(tempEntity.getError());
			}
			NavigationRequest request = new NavigationRequest(
					BlackMarketTabHost.class, entity, null);
			callback.openView(request);
		}
	}

}
