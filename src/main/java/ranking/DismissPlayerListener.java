/*
 * Re-enables the ranking players fragment's view root when a message dialog closes; the medal row
 * adapter attaches it to the player-description dialog.
 */
package ranking;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissPlayerListener implements MessageDialog.DismissListener {

    public final RankingPlayersFragment.MedalRowAdapter self;

    public DismissPlayerListener(RankingPlayersFragment.MedalRowAdapter self) {
        this.self = self;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        self.getFragment().enableViewRoot();
    }
}
