/*
 * Re-enables the view behind a dialog once the dialog is dismissed or closed, with both callbacks
 * sharing one path.
 */
package app.barracks;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.barracks.BaseRecruitUpgradeView;
import app.elvetor.ElvetorView;

public final class CancelDialogAction implements MessageDialog.DismissListener, ConfigurableDialog.CloseListener {
	/**
	 * Must match the target's real type: 1 requires a BaseRecruitUpgradeView and any other value
	 * an ElvetorView, else the cast throws ClassCastException.
	 */
	public final int action;
	public final AbstractView target;

	public CancelDialogAction(int action, AbstractView target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClose() {
		// No dialog handle exists here, so null is passed; onDismissed never reads it.
		onDismissed(null);
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		// 1 casts the target to BaseRecruitUpgradeView and any other value to ElvetorView. Each
		// re-enables its view root on dismissal.
		switch (this.action) {
			case 1:
				((BaseRecruitUpgradeView) this.target).enableViewRoot();
				return;
			default:
				((ElvetorView) this.target).enableViewRoot();
		}
	}
}
