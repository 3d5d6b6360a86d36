/*
 * Merges freshly loaded item data into a MarketSellEntity held since construction, then asks the
 * presenter callback to reopen MarketSellTabFragment with that entity.
 */
package app.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import market2.MarketSellTabFragment;

public final class MarketSellCallback extends AbstractAsyncServiceCallback {

	/**
	 * Changed in place on every result, so any other holder of this reference sees the updated
	 * messages, items and info.
	 */
	public final MarketSellEntity sellEntity;

	public MarketSellCallback(Presenter.PresenterCallback callback, MarketSellEntity sellEntity) {
		super(callback);
		this.sellEntity = sellEntity;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			// Copy the loaded item data into the existing sell entity and show it again
			ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) model;
			// The cast throws ClassCastException when the model is not an ImperialItemsBaseEntity,
			// and a null model makes these getter calls throw NullPointerException.
			sellEntity.setMessages(entity.getMessages());
			sellEntity.setImperialItems(entity.getImperialItems());
			sellEntity.setItemsInfo(entity.getItemsInfo());
			// The request carries sellEntity, not the loaded model, so fields other than these
			// three keep their earlier values.
			NavigationRequest req = new NavigationRequest(
					MarketSellTabFragment.class, sellEntity, null);
			callback.openView(req);
		}
	}
}
