/*
 * When a message dialog closes, calls enableViewRoot on the league ranking fragment that owns it.
 */
package ranking;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {

    public final LeagueRankingFragment owner;

    public DialogDismissListener(LeagueRankingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}
