/*
 * Dialog button listener that sends a profile invite for the user id in the dialog's extras,
 * reporting through the owning league fragment's controller.
 */
package ranking;

import android.os.Bundle;

import app.ranking.callbacks.LeagueForwardCallback;
import app.ranking.callbacks.LeagueRankingHandler;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class InviteDialogListener implements MessageDialog.ButtonListener {

    public final LeagueRankingFragment owner;

    public InviteDialogListener(LeagueRankingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle extra, int type) {
        // Only button type 2 sends the invite and closes the dialog; any other type does nothing
        // here. A missing "userId" extra reads as 0.
        if(type == 2) {
            int userId = extra.getInt("userId");
            LeagueRankingHandler leagueController = LeagueRankingFragment.getLeagueController(owner);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new LeagueForwardCallback(leagueController, leagueController.callback))
                    .invite(userId);
            dialog.dismiss();
        }
    }
}
