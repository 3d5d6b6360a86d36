/*
 * Merges freshly loaded item data into a MerchantEntity held since construction, then asks the
 * presenter callback to reopen MerchantTabsFragment with that entity and no bundle.
 */
package app.market;

import java.io.Serializable;

import market2.MerchantTabsFragment;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class MerchantEntityCallback extends AbstractAsyncServiceCallback {

	/**
	 * Changed in place on every result, so any other holder of this reference sees the new
	 * messages, items and info.
	 */
	public final MerchantEntity merchantEntity;

	public MerchantEntityCallback(Presenter.PresenterCallback callback, MerchantEntity merchantEntity) {
		super(callback);
		this.merchantEntity = merchantEntity;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			// Copy the loaded item data into the existing merchant entity and show it again
			ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) model;
			// A model that is not an ImperialItemsBaseEntity fails the cast with
			// ClassCastException, and a null model makes these getters throw NullPointerException.
			merchantEntity.setMessages(entity.getMessages());
			merchantEntity.setImperialItems(entity.getImperialItems());
			merchantEntity.setItemsInfo(entity.getItemsInfo());
			// The merged merchantEntity is sent, not the loaded model, so its other fields keep
			// their earlier values.
			NavigationRequest req = new NavigationRequest(MerchantTabsFragment.class,  merchantEntity, null);
			callback.openView(req);
		}
	}
}
