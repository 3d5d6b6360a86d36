/*
 * Refreshes one tab of EconomyView: index 0 loads taxes and index 1 loads happiness. Each load
 * goes through a ViewServiceCallback built with the matching index, and any other index does
 * nothing.
 */
package economy;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

import app.mvc.model.ViewPresenter;

public final class EconomyTabController extends ViewPresenter<EconomyView> {
	public EconomyTabController() {
		super(EconomyView.class);
	}

	@Override
	public final void updateTab(int tabIndex) {
		switch (tabIndex) {
			case 0:
				AsyncServiceFactory.createAsyncService(EconomyAsyncService.class,
						new ViewPresenter.ViewServiceCallback(0)).loadTaxes();
				break;
			case 1:
				AsyncServiceFactory.createAsyncService(EconomyAsyncService.class,
						new ViewPresenter.ViewServiceCallback(1)).loadHappiness();
				break;
		}
	}
}
