/*
 * Ignores the answer it receives and starts a fresh achievements load, whose result opens the
 * quests tab host through QuestsTabHostRefreshCallback.
 */
package app.veltazo;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;

public final class QuestAchievementsCallback extends AbstractAsyncServiceCallback {
    public final QuestsController questsController;

    public QuestAchievementsCallback(QuestsController questsController, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.questsController = questsController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The new request reports to the QuestsController's presenter callback, not to this
        // callback's own, so the tab host opens wherever that controller points.
        AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new QuestsTabHostRefreshCallback(this.questsController.callback)).loadAchievments();
    }
}
