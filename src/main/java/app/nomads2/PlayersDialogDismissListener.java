/*
 * When the players dialog opened by the ranking fragment is dismissed, calls enableViewRoot on
 * that fragment so its view root is enabled again.
 */
package app.nomads2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PlayersDialogDismissListener implements MessageDialog.DismissListener {
   public final NomadsRankingFragment2 fragment;

   public PlayersDialogDismissListener(NomadsRankingFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismissed(DialogInterface dialog) {
      this.fragment.enableViewRoot();
   }
}
