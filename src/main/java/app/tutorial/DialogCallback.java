/*
 * Lets a configurable dialog hide and restore the tutorial's arrow dialogs, so the arrows do not
 * sit on top of it.
 */
package app.tutorial;

import dialogs.ArrowDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class DialogCallback implements ConfigurableDialog.DialogListener {
	public final TutorialAction action;
	public final AbstractView fragment;

	public DialogCallback(TutorialAction action, AbstractView fragment) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void dismissArrowDialogs() {
		for (ArrowDialog d : action.arrowDialogs) {
			d.dismiss();
		}
	}

	@Override
	public final void showArrowDialogs() {
		for (int i = 0; i < action.arrowDialogs.size(); i++) {
			ArrowDialog dialog = action.arrowDialogs.get(i);
			// Dialogs already added are skipped, so calling this twice does not show a dialog
			// twice. Tags follow list position, e.g. the third dialog is tagged
			// "tutorial_arrow_dialog2".
			if (!dialog.isAdded()) {
				dialog.show(fragment.getFragmentManager(), "tutorial_arrow_dialog" + i);
			}
		}
	}
}
