/*
 * Click handler that starts a Viber friends challenge for one quest. It reaches the quests
 * fragment through the adapter's fragment reference and builds a ViberAsyncService from
 * AsyncServiceFactory. The service reports to a CompletedQuestCallback tied to the quest id, and
 * then it loads friends.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

import app.quests2.CompletedQuestCallback;
import app.quests2.QuestsFragment;

import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

public final class ViberChallengeClickListener implements View.OnClickListener {
	public final QuestsListFragment.QuestAdapter holder;
	public final QuestsEntity.Quest quest;

	public ViberChallengeClickListener(QuestsListFragment.QuestAdapter holder, QuestsEntity.Quest quest) {
		this.holder = holder;
		this.quest = quest;
	}

	@Override
	public final void onClick(View view) {
		// A click does nothing when no reference is set or the reference returns null.
		if (this.holder.fragmentRef != null && this.holder.fragmentRef.get() != null) {
			QuestsFragment fragment = (QuestsFragment) QuestsListFragment.getQuestsFragment(this.holder.fragmentRef.get());
			int questId = this.quest.getId();
			// The callback gets the fragment, that fragment's callback and the quest id. The
			// factory's result is cast to ViberAsyncService.
			ViberAsyncService service = (ViberAsyncService) AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new CompletedQuestCallback(fragment, fragment.callback, questId));
			service.loadFriendsForChallenge(0);
		}

	}
}
