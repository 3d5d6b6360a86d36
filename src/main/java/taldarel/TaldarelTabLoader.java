package taldarel;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;

import velnovik.TaldarelTabsFragment;
import app.mvc.model.ViewPresenter;

public final class TaldarelTabLoader extends ViewPresenter<TaldarelTabsFragment> {

	public TaldarelTabLoader() {
		super(TaldarelTabsFragment.class);
	}

	@Override
	public final void updateTab(int tab) {
		// Tab 0 loads the taldarel view and tab 1 its history, each callback tagged with the
		// same index. Any other tab sends no request.
		switch(tab) {
			case 0:
				AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class,
						new ViewServiceCallback(0)).capitulateLoad();
				break;
			case 1:
				AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class,
						new ViewServiceCallback(1)).capitulateHistoryLoad();
				break;
		}
	}
}
