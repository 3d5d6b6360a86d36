/*
 * Presenter for the black market tabs. Each tab index picks one load call on a newly built async
 * item service, and that index is also handed to the service's callback.
 */
package app.shop.purchase;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.blackmarket.BlackMarketFragment;
import app.mvc.model.ViewPresenter;

public final class ImperialPacksService extends ViewPresenter<BlackMarketFragment> {

	public ImperialPacksService() {
		super(BlackMarketFragment.class);
	}

	/**
	 * A new service is built on every call and bound to a ViewServiceCallback that is given
	 * packsType.
	 */
	public final ImperialItemsAsyncService createPacksService(int packsType) {
		ImperialItemsAsyncService service = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new ViewServiceCallback(packsType));
		return service;
	}

	@Override
	public final void updateTab(int index) {
		// Indexes outside 0 to 5 match no case and load nothing. Tabs 1 and 2 share loadRegular
		// and differ only in the category key.
		switch (index) {
		case 0:
			createPacksService(0).loadHotOffers();
			break;
		case 1:
			createPacksService(1).loadRegular("battle");
			break;
		case 2:
			createPacksService(2).loadRegular("great_people");
			break;
		case 3:
			createPacksService(3).loadResourcePacks();
			break;
		case 4:
			createPacksService(4).loadUnitsPacks();
			break;
		case 5:
			createPacksService(5).loadHealerPacks();
			break;
		}
	}
}
