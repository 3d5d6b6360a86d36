package veltazo;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;
import app.veltazo.QuestsController;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Reports the friends that can be challenged for a quest to the controller's update listener,
 * with the quest's id alongside.
 */
public final class ChallengeCallback extends AbstractAsyncServiceCallback {
    public final QuestsController questsController;
    public final int questId;

    public ChallengeCallback(QuestsController questsController, PresenterCallback presenterCallback, int questId) {
        super(presenterCallback);
        this.questsController = questsController;
        this.questId = questId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        // The quest's id travels under the key the quest reward results use.
        bundle.putInt("curr_completed_quest_id", questId);
        questsController.updateListener.onResult(bundle, result);
    }
}
