/*
 * On each click it opens a notice dialog with the default title and the message fixed at
 * construction, shown under the tag "info" through the host fragment's safe fragment manager.
 */
package tournament;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;

public final class NoticeClickListener implements View.OnClickListener {

  public final TournamentBaseFragment host;
  public final String message;

  public NoticeClickListener(TournamentBaseFragment host, String message) {
    this.host = host;
    this.message = message;
  }

  @Override
  public final void onClick(View v) {
    DialogFactory.newMessageDialog(
        DialogScreen.DialogType.NOTICE,
        host.getString(R.string.dialog_title_default),
        message,
        null).show(host.getSafeFragmentManager(), "info");
  }
}
