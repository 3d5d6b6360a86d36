/*
 * Click listener that shows a quest's information by passing the held list's activeTab and the
 * quest's title to fragment.showQuestInfo.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;

final class QuestsFragment$9 implements View.OnClickListener {
    final QuestsFragment fragment;
    final QuestsEntity.Quest quest;
    final QuestsEntity.QuestsList list;

    QuestsFragment$9(QuestsFragment fragment, QuestsEntity.Quest quest, QuestsEntity.QuestsList list) {
        this.fragment = fragment;
        this.quest = quest;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        // The click does nothing while fragment.tabsView is null.
        if (fragment.tabsView != null) {
            String questTitle = quest.title;
            // activeTab is read at click time from the QuestsList the listener was given, which
            // may differ from the entity currently in use.
            fragment.showQuestInfo(list.activeTab, questTitle);
        }
    }
}
