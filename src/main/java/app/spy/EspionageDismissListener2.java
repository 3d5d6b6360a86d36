/*
 * Re-enables the espionage view's root when a dialog is dismissed, by passing the dismissal on to
 * EspionageView.enableViewRoot.
 */
package app.spy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog.DismissListener;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class EspionageDismissListener2 implements DismissListener {
	public final EspionageView view;

	public EspionageDismissListener2(EspionageView view) {
		this.view = view;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		view.enableViewRoot();
	}
}
