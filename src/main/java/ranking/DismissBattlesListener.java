/*
 * Re-enables the ranking players fragment's view root when a message dialog is dismissed, reaching
 * the fragment through the medal row adapter it holds.
 */
package ranking;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissBattlesListener implements MessageDialog.DismissListener {

    public final RankingPlayersFragment.MedalRowAdapter self;

    public DismissBattlesListener(RankingPlayersFragment.MedalRowAdapter self) {
        this.self = self;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        self.getFragment().enableViewRoot();
    }
}
