/*
 * Click handler tied to one quest: it first clears the quest-navigation glow flags, then asks the
 * owning fragment's controller to start navigation to that quest's id, both captured when the
 * handler is built.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.ad.QuestController;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;

final class QuestsFragment$7 implements View.OnClickListener {
    final QuestsFragment fragment;
    final QuestsEntity.Quest quest;

    QuestsFragment$7(QuestsFragment fragment, QuestsEntity.Quest quest) {
        this.fragment = fragment;
        this.quest = quest;
    }

    @Override
    public final void onClick(View v) {
        QuestNavigationHelper.resetGlowFlags();
        fragment.controller.startNavigation(quest.id);
    }
}
