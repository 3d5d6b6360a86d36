/*
 * Hands a quest reward result to the quests controller's updateListener, with a Bundle that holds
 * the completed quest id under "curr_completed_quest_id", rather than opening a view.
 */
package app.veltazo;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class QuestRewardCallback extends AbstractAsyncServiceCallback {
    public final QuestsController questsController;
    public final int questId;

    public QuestRewardCallback(QuestsController questsController, PresenterCallback presenterCallback, int questId) {
        super(presenterCallback);
        this.questsController = questsController;
        this.questId = questId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putInt("curr_completed_quest_id", this.questId);
        // updateListener is read when the result arrives, not at construction, so it must be set
        // by then or this throws NullPointerException.
        this.questsController.updateListener.onResult(bundle, result);
    }
}
