/*
 * Presenter for QuestsTabHostView that reloads one tab at a time through QuestsAsyncService, each
 * time with a ViewServiceCallback bound to the requested index.
 */
package app.veltazo;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;

import app.mvc.model.ViewPresenter;

public final class QuestsTabHostController extends ViewPresenter<QuestsTabHostView> {
    public QuestsTabHostController() {
        super(QuestsTabHostView.class);
    }

    @Override
    public final void updateTab(int indexToChange) {
        // Tab 6 holds the achievements
        if (indexToChange == 6) {
            AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new ViewServiceCallback(indexToChange)).loadAchievments();
        } else {
            // Other tabs are requested one index higher than their position, so tab 2 asks for 3.
            AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new ViewServiceCallback(indexToChange)).openTab(indexToChange + 1);
        }
    }
}
