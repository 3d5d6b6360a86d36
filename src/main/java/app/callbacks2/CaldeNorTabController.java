/*
 * Loads a CaldeNor tab's data when the selected tab changes. Tab 0 starts the transport service
 * and tab 1 the gold transfer service. Each service reports to a ViewServiceCallback built with
 * the same tab index. Any other index starts nothing.
 */
package app.callbacks2;

import app.caldenor.CaldeNorTabFragment;
import app.mvc.model.ViewPresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorGoldTransferAsyncService;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorTransportAsyncService;

public final class CaldeNorTabController extends ViewPresenter<CaldeNorTabFragment> {

	public CaldeNorTabController() {
		super(CaldeNorTabFragment.class);
	}

	@Override
	public final void updateTab(int selectedTab) {
		switch (selectedTab) {
			case 0:
				AsyncServiceFactory.createAsyncService(CaldeNorTransportAsyncService.class, new ViewServiceCallback(0))
						.loadTransport();
				break;
			case 1:
				AsyncServiceFactory.createAsyncService(CaldeNorGoldTransferAsyncService.class, new ViewServiceCallback(1))
						.loadGoldTransfer();
				break;
			default:
				break;
		}
	}
}
