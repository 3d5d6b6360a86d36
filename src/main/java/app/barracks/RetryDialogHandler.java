/*
 * Dialog button listener that calls upgradeUnits on the stored view with the stored request code
 * only when button 111 is pressed; it ignores any other button.
 */
package app.barracks;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RetryDialogHandler implements MessageDialog.ButtonListener {
	public final BarracksUpgradeUnitView owner;
	public final int requestCode;

	public RetryDialogHandler(BarracksUpgradeUnitView owner, int requestCode) {
		this.owner = owner;
		this.requestCode = requestCode;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle args, int which) {
		BarracksUpgradeUnitView unitView;
		unitView = this.owner;
		if (which == 111) {
			unitView.upgradeUnits(this.requestCode);
		}
	}
}
