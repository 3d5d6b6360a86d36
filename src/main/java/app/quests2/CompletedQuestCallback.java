/*
 * Passes a service result to the QuestsFragment's update listener together with a Bundle holding
 * the completed quest id under curr_completed_quest_id.
 */
package app.quests2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class CompletedQuestCallback extends AbstractAsyncServiceCallback {
    public final QuestsFragment fragment;
    public final int completedQuestId;

    public CompletedQuestCallback(QuestsFragment fragment, ScreenNavigator.AsyncCallListener listener, int completedQuestId) {
        super(listener);
        this.fragment = fragment;
        this.completedQuestId = completedQuestId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        Bundle args = new Bundle();
        args.putInt("curr_completed_quest_id", completedQuestId);
        // Delivery goes through the fragment's listener; this method does not use the inherited
        // callback at all.
        fragment.updateListener.onResult(args, entity);
    }
}
