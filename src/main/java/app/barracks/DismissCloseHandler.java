/*
 * Dismiss listener that calls enableViewRoot on the stored BarracksUpgradeUnitView each time the
 * attached dialog is dismissed; the dialog argument is unused.
 */
package app.barracks;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissCloseHandler implements MessageDialog.DismissListener {
	public final BarracksUpgradeUnitView owner;

	public DismissCloseHandler(BarracksUpgradeUnitView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		this.owner.enableViewRoot();
	}
}
