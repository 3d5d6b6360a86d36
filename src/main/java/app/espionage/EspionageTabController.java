/*
 * Fills the three tabs of EspionageTabsFragment. updateTab starts one asynchronous load for the
 * tab being shown and wraps the reply in ViewServiceCallback with that tab's index, so each result
 * lands in its own tab.
 */
package app.espionage;

import app.spy.EspionageTabsFragment;

import app.mvc.model.ViewPresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;

public final class EspionageTabController extends ViewPresenter<EspionageTabsFragment> {

	/**
	 * Read only by tab 0. When true, tab 0 calls loadEspionageLog(true) instead of
	 * loadEspionageTab(0); set it before the tab is updated.
	 */
	public boolean logMode;

	public EspionageTabController() {
		super(EspionageTabsFragment.class);
	}



	@Override
	public final void updateTab(int which) {
		// Indices below 0 or above 2 start no request.
		switch (which) {
			case 0:
				EspionageTabAsyncService espionageAsyncService;
				espionageAsyncService = AsyncServiceFactory.createAsyncService(
						EspionageTabAsyncService.class, new ViewServiceCallback(0));
				if (logMode) {
					espionageAsyncService.loadEspionageLog(true);
				} else {
					espionageAsyncService.loadEspionageTab(0);
				}
				break;
			case 1:
				EspionageTabAsyncService counterEspionageAsyncService = AsyncServiceFactory.createAsyncService(
						EspionageTabAsyncService.class, new ViewServiceCallback(1));
				counterEspionageAsyncService.loadCounterEspionageTab();
				break;
			case 2:
				EspionageTabAsyncService scoutingAsyncService = AsyncServiceFactory.createAsyncService(
						EspionageTabAsyncService.class, new ViewServiceCallback(2));
				scoutingAsyncService.loadScoutingTab();
				break;
		}
	}
}
