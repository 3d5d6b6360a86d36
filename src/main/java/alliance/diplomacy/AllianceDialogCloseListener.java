/*
 * Dismiss listener for the accept-confirmation dialog. It re-enables the owning list fragment's
 * view root once the dialog closes, by any means.
 */
package alliance.diplomacy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class AllianceDialogCloseListener implements MessageDialog.DismissListener {

    public final DiplomacyListFragment fragment;

	public AllianceDialogCloseListener(DiplomacyListFragment fragment) {
        this.fragment = fragment;
	}

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }

}
