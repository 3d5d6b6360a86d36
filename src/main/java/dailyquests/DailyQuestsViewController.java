/*
 * Presenter for DailyQuestsView that reloads a tab by running the daily quests load again.
 */
package dailyquests;

import app.mvc.model.ViewPresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsView;

public final class DailyQuestsViewController extends ViewPresenter<DailyQuestsView> {

	public DailyQuestsViewController() {
		super(DailyQuestsView.class);
	}

	@Override
	public final void updateTab(int tabId) {
		// Each call builds a fresh ViewServiceCallback holding tabId before starting a new load of
		// DailyQuestsAsyncService.
		ViewServiceCallback callback = new ViewServiceCallback(tabId);
		AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, callback).load();
	}
}
