/*
 * Starts a friend challenge for one quest when its button is tapped. It finds the owning
 * ExpandableQuestsFragment through the adapter's reference, then creates a ViberAsyncService whose
 * results go to a ChallengeCallback built from the fragment's controller, that controller's
 * callback and the quest id.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

import java.lang.ref.Reference;

import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

import veltazo.ChallengeCallback;
import app.veltazo.QuestsController;

public final class ChallengeClickListener implements View.OnClickListener {
	public final ExpandableQuestsFragment.QuestsExpandableAdapter holder;
	public final QuestsEntity.Quest quest;

	public ChallengeClickListener(ExpandableQuestsFragment.QuestsExpandableAdapter holder, QuestsEntity.Quest quest) {
		this.holder = holder;
		this.quest = quest;
	}

	@Override
	public final void onClick(View v) {
		Reference ref = holder.fragmentRef;
		// If the reference was never set or its fragment has been collected, the tap does nothing.
		if(ref != null && ref.get() != null) {
			QuestsController controller = ((ExpandableQuestsFragment) ref.get()).controller;
			int questId = quest.id;
			AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new ChallengeCallback(controller, controller.callback, questId))
					.loadFriendsForChallenge(0);
		}
	}
}
