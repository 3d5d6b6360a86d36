/*
 * Starts the daily quests load; DailyQuestsCallback then opens DailyQuestsFragment with the result
 * through this presenter's callback, with no arguments.
 */
package dailyquests;

import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;

public final class DailyQuestsController extends BasePresenter {

	public final void loadDailyQuests() {
		AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, new DailyQuestsCallback(callback))
		                   .load();
	}
}
