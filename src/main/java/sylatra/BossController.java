package sylatra;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.boss.SylaTraAsyncService;

import alliance.boss.tabs.SylaTraFragment;
import app.mvc.model.ViewPresenter;

public final class BossController extends ViewPresenter<SylaTraFragment> {

	public BossController() {
		super(SylaTraFragment.class);
	}

	/**
	 * Tabs are zero-based here, but loadSylaTra receives them one-based: tab 0 requests 1,
	 * and tab 2 requests 3.
	 */
	@Override
	public final void updateTab(int tab) {
		AsyncServiceFactory.createAsyncService(SylaTraAsyncService.class,
				new ViewServiceCallback(tab)).loadSylaTra(tab + 1);
	}
}
