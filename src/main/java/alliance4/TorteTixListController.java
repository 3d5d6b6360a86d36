/*
 * View presenter for TorteTixView that starts a load when a tab is selected. Tabs 0 and 1 each
 * create a TorteTixAsyncService whose ViewServiceCallback carries that tab index; any other tab
 * starts nothing.
 */
package alliance4;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.TorteTixAsyncService;

import org.pelrirel.android.v6.mvc.view.tortetix.TorteTixView;
import app.mvc.model.ViewPresenter;

public final class TorteTixListController extends ViewPresenter<TorteTixView> {

	public TorteTixListController() {
		super(TorteTixView.class);
	}

	@Override
	public final void updateTab(final int tab) {
		switch (tab) {
			case 0:
				// Every call builds a fresh service, so nothing is kept between tab switches.
				TorteTixAsyncService myTorteTixService = AsyncServiceFactory.createAsyncService(TorteTixAsyncService.class, new ViewServiceCallback(0));
				myTorteTixService.load();
				break;
			case 1:
				TorteTixAsyncService historyWarAllianceService = AsyncServiceFactory.createAsyncService(TorteTixAsyncService.class, new ViewServiceCallback(1));
				historyWarAllianceService.load();
				break;
		}
	}
}
