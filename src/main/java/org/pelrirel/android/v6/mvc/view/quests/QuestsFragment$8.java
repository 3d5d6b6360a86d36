/*
 * Click handler tied to one quest; it asks the owning fragment's controller to load friends to
 * challenge, passing 0 and the captured quest's id.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.ad.QuestController;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;

final class QuestsFragment$8 implements View.OnClickListener {
    final QuestsFragment fragment;
    final QuestsEntity.Quest quest;

    QuestsFragment$8(QuestsFragment fragment, QuestsEntity.Quest quest) {
        this.fragment = fragment;
        this.quest = quest;
    }

    @Override
    public final void onClick(View v) {
        fragment.controller.loadChallengeFriends(0, quest.id);
    }
}
