/*
 * Loads data for the two-tab PelnoViaView host, with each tab calling loadAllianceTaxes through a
 * fresh PelnoViaAsyncService.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.PelnoViaAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.tax.PelnoViaView;

public final class PelnoViaTabsController extends
		TabHostController<PelnoViaView> {

	public PelnoViaTabsController() {
		// PelnoViaView is the view class this host is bound to.
		super(PelnoViaView.class);
	}

	@Override
	public final void selectTab(int index) {
		// Tabs 0 and 1 make the same request; only the index passed to TabServiceCallback differs.
		switch (index) {
			case 0:
				PelnoViaAsyncService alliancePollsCurrentAsyncService = AsyncServiceFactory.createAsyncService(PelnoViaAsyncService.class, new TabServiceCallback(0));
				alliancePollsCurrentAsyncService.loadAllianceTaxes();
				break;
			case 1:
				PelnoViaAsyncService alliancePollsArchiveAsyncService = AsyncServiceFactory
						.createAsyncService(PelnoViaAsyncService.class, new TabServiceCallback(1));
				alliancePollsArchiveAsyncService.loadAllianceTaxes();
				break;
			// Other indices start no request.
			default:
				break;
		}

	}
}
