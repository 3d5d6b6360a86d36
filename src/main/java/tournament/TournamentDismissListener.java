/*
 * When the dialog it is attached to is dismissed, it re-enables the ranking fragment's root view
 * so the screen takes input again.
 */
package tournament;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class TournamentDismissListener implements MessageDialog.DismissListener {
  public final TournamentRankingFragment fragment;

  public TournamentDismissListener(TournamentRankingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onDismissed(DialogInterface dialog) {
    fragment.enableViewRoot();
  }
}
