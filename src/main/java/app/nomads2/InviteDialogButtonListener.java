/*
 * Sends an invite from the player dialog opened by the ranking list. When button 2 is pressed it
 * reads the player's userId from the dialog bundle, sends the invite through a profile async
 * service whose callback wraps the fragment's ranking controller, then dismisses the dialog.
 */
package app.nomads2;

import android.os.Bundle;

import nomads.SpecialRankingCallback;
import nomads.SpecialRankingController;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class InviteDialogButtonListener implements MessageDialog.ButtonListener {
   public final NomadsRankingFragment2 fragment;

   public InviteDialogButtonListener(NomadsRankingFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDialogButton(MessageDialog dialog, Bundle bundle, int button) {
      // Any other button returns without dismissing, so the dialog stays open.
      if(2 == button) {
         int userId = bundle.getInt("userId");
         SpecialRankingController rankingController =
         (SpecialRankingController) NomadsRankingFragment2.controllerForInvite(this.fragment);
         ((ProfileAsyncService)AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                 new SpecialRankingCallback(rankingController, rankingController.callback))).invite(userId);
         dialog.dismiss();
      }
   }
}
