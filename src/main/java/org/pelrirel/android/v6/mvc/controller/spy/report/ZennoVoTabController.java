/*
 * Loads the contents of a spy report's tabs. Selecting tab 0 or 1 starts a ZennoVoAsyncService
 * request whose result goes to a TabServiceCallback tagged with that tab index. The public fields
 * missionId, isLastReport and isNomadCamp are read on every selectTab call, so they must be set
 * beforehand. Any other tab index starts no request.
 */
package org.pelrirel.android.v6.mvc.controller.spy.report;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoTabFragment;

public final class ZennoVoTabController extends TabHostController<ZennoVoTabFragment> {
	public int missionId;
	public boolean isLastReport;
	public boolean isNomadCamp;

	public ZennoVoTabController() {
		super(ZennoVoTabFragment.class);
	}


	@Override
	public final void selectTab(int tabIndex) {
		// 0: espionage report tab, 1: general spy report tab
		switch (tabIndex) {
		case 0:
			ZennoVoAsyncService asyncService = AsyncServiceFactory.createAsyncService(
					ZennoVoAsyncService.class, new TabServiceCallback(
							0));
			if (!isNomadCamp) {
				asyncService.loadZennoVo(missionId, isLastReport);
			} else {
				asyncService.loadZennoVoNomadCamp(missionId, isLastReport);
			}
			break;
		case 1:
			asyncService = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
					new TabServiceCallback(1));
			// For a nomad camp, both tabs call loadZennoVoNomadCamp, so tab 1 requests the same
			// report as tab 0 instead of calling loadGeneralZennoVo.
			if (!isNomadCamp) {
				asyncService.loadGeneralZennoVo(missionId, isLastReport);
			} else {
				asyncService.loadZennoVoNomadCamp(missionId, isLastReport);
			}
			break;
		}
	}
}
