/*
 * Presenter for DailyQuestsFragment whose tabs all share one load. Every index starts the same
 * daily-quests service.
 */
package app.dailyquests;

import app.controller.ForkedViewController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsPresenter extends ForkedViewController<DailyQuestsFragment> {

    public DailyQuestsPresenter() {
        super(DailyQuestsFragment.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        // The index is not checked; it only goes into the ServiceResultAdapter, so each tab gets a
        // fresh service tagged with its own index.
        AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, new ServiceResultAdapter(tabIndex))
                .load();
    }
}
