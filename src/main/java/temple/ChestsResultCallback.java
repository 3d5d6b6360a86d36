/*
 * Completes a temple chest load. When the service result arrives, it copies the result's messages,
 * items and item info into the chests entity given to the constructor. It then asks the presenter
 * callback to open TempleTabsView with that entity.
 */
package temple;

import app.temple.TempleTabsView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class ChestsResultCallback extends
		AbstractAsyncServiceCallback {
	public final TempleChestsEntity chests;

	public ChestsResultCallback(PresenterCallback callback,
			TempleChestsEntity chests) {
		super(callback);
		this.chests = chests;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no presenter callback, the result is ignored and chests is left unchanged.
		if (callback != null) {
			// Assumes the result is an ImperialItemsBaseEntity; any other type fails this cast.
			ImperialItemsBaseEntity baseResult = (ImperialItemsBaseEntity) result;
			// Copies the item data of the result into the chests entity
			chests.setMessages(baseResult.getMessages());
			chests.setIoItems(baseResult.getImperialItems());
			chests.setItemsInfo(baseResult.getItemsInfo());
			callback.openView(new NavigationRequest<>(
					TempleTabsView.class, chests, null));
		}
	}
}
