/*
 * Close listener for the type picker that calls onTabStarted on the owning AskQuestionView when
 * the dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.help;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class PickerCancelListener implements ConfigurableDialog.CloseListener {
	final AskQuestionView owner;

	PickerCancelListener(AskQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClose() {
		owner.onTabStarted();
	}
}
