/*
 * Callback that holds an account id, a quest id and friend ids. a() shows the generic error
 * warning, and b() passes the three held values to fragment.claimFriendsReward.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import org.pelrirel.android.v6.R;

final class QuestsFragment$11 implements com.google.example.games.basegameutils.b_2.a_2 {
    final QuestsFragment fragment;
    final String accountId;
    final int questId;
    final String[] friendIds;

    QuestsFragment$11(QuestsFragment fragment, String accountId,
                      int questId, String[] friendIds) {
        this.fragment = fragment;
        this.accountId = accountId;
        this.questId = questId;
        this.friendIds = friendIds;
    }

    @Override
    public final void a() {
        // The isAdded check keeps getString and the dialog from running once the fragment is
        // detached, because getString would throw on a detached fragment.
        if (fragment.isAdded()) {
            fragment.showWarningDialog(fragment.getString(R.string.error));
        }
    }

    @Override
    public final void b() {
        fragment.claimFriendsReward(accountId, questId, friendIds);
    }
}
