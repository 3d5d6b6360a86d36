/*
 * Dismiss listener that calls enableViewRoot on the standing screen. SetStandingView.onResult
 * attaches it to the RankingAlliancesDialog it shows, as it attaches SetStandingCancelListener to
 * the confirmation dialog.
 */
package alliance.diplomacy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * {@link MessageDialog.DismissListener} implementation.
 */
public final class SetStandingDismissListener implements MessageDialog.DismissListener {

    public final SetStandingView view;

    public SetStandingDismissListener(SetStandingView view) {
        this.view = view;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        view.enableViewRoot();
    }
}
