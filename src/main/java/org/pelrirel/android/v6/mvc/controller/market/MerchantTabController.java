/*
 * Maps tab selections in MerchantPagerView to merchant tab loads, with a new service and callback
 * for each selection.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MerchantPagerView;

public final class MerchantTabController extends TabHostController<MerchantPagerView> {

	public MerchantTabController() {
		super(MerchantPagerView.class);
	}

	@Override
	public final void selectTab(int tabNumber) {
		// Only tabs 0 to 2 start a request, and any other number is ignored.
		switch (tabNumber) {
		case 0:
			loadTab(0);
			break;
		case 1:
			loadTab(1);
			break;
		case 2:
			loadTab(2);
			break;
		}
	}

	private void loadTab(int itemType) {
		// The TabServiceCallback gets the original tab index because it is built before the
		// increment, so for tab 2 the callback holds 2 and the service loads type 3.
		MerchantAsyncService service = AsyncServiceFactory.createAsyncService(MerchantAsyncService.class,
				new TabHostController.TabServiceCallback(itemType));
		// Tab indices start at 0, merchant tab types at 1
		service.loadMerchantTab(++itemType);
	}
}
