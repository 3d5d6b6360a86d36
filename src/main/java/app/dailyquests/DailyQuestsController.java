package app.dailyquests;

import app.controller.BaseScreenController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;

public final class DailyQuestsController extends BaseScreenController {

    public DailyQuestsController() {
        super();
    }

    /**
     * Starts a daily quests load whose result opens the daily quests view through the navigation
     * listener.
     */
    public final void load2() {
        AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class, new DailyQuestsCallback(navigationListener))
                .load();
    }

    /**
     * Answers the item dialog's use button (id 111): the daily quests are loaded again, so the
     * screen shows the state after the item's use.
     */
    public final void onDialogAction() {
        load2();
    }
}
