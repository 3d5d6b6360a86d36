/*
 * Handles button presses in the players dialog. For result code 2 it reads the player id from the
 * dialog's arguments and sends an invite through the profile service. The outcome goes to an
 * InviteCallback bound to the ranking fragment's controller and its callback, and then the dialog
 * closes.
 */
package tournament;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import recruitment.InviteCallback;
import tournamentcontrollers.TournamentRankingController;

public final class InviteDialogListener implements MessageDialog.ButtonListener {
  public final TournamentRankingFragment fragment;

  public InviteDialogListener(TournamentRankingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onDialogButton(MessageDialog dialog, Bundle args, int resultCode) {
    // Button 2 sends the invite to the shown player
    if (resultCode == 2) {
      // getInt returns 0 when the bundle has no userId key, so callers must put the id in the
      // dialog's arguments.
      int userId = args.getInt("userId");
      TournamentRankingController controller = fragment.getControllerForInvite();
      AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
          new InviteCallback(controller, controller.callback)).invite(userId);
      // Other result codes leave the dialog open and send nothing.
      dialog.dismiss();
    }
  }
}
