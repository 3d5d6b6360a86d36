/*
 * Click listener bound to one quest: it opens that quest by its id through fragment.openQuest,
 * passing null as the second argument.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;

final class QuestsFragment$6 implements View.OnClickListener {
    final QuestsFragment fragment;
    final QuestsEntity.Quest quest;

    QuestsFragment$6(QuestsFragment fragment, QuestsEntity.Quest quest) {
        this.fragment = fragment;
        this.quest = quest;
    }

    @Override
    public final void onClick(View v) {
        fragment.openQuest(quest.id, null);
    }
}
