/*
 * Dismiss listener that re-enables the view root of the SetStandingView it was built with whenever
 * the dialog it is attached to closes.
 */
package alliance.diplomacy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class StandingDialogCloseListener implements BaseDialog.DialogDismissListener {
    public final SetStandingView fragment;

    public StandingDialogCloseListener(SetStandingView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
