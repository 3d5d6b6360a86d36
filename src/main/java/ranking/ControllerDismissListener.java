/*
 * Re-enables the owning league ranking fragment's view root when a message dialog is dismissed.
 */
package ranking;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ControllerDismissListener implements MessageDialog.DismissListener {

    public final LeagueRankingFragment owner;

    public ControllerDismissListener(LeagueRankingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}
