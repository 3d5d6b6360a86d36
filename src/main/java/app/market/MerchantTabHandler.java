/*
 * Handles tab changes on MerchantTabsFragment by loading the merchant tab one above the tab index,
 * through a new service with a ViewServiceCallback for that tab.
 */
package app.market;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;

import app.mvc.model.ViewPresenter;
import market2.MerchantTabsFragment;

public final class MerchantTabHandler extends ViewPresenter<MerchantTabsFragment> {

	public MerchantTabHandler() {
		super(MerchantTabsFragment.class);
	}

	@Override
	public void updateTab(int tab) {
		// Only tabs 0 to 2 are handled here. Any other value loads nothing, although
		// openMerchantTab itself accepts any int.
		switch (tab) {
			case 0:
				openMerchantTab(0);
				break;
			case 1:
				openMerchantTab(1);
				break;
			case 2:
				openMerchantTab(2);
				break;
		}
	}

	public void openMerchantTab(int tab) {
		MerchantAsyncService service = AsyncServiceFactory
				.createAsyncService(MerchantAsyncService.class, new ViewServiceCallback(tab));
		// For example, tab 0 requests merchant tab 1 and tab 2 requests 3.
		service.loadMerchantTab(tab + 1);
	}
}
