/*
 * Clears the tutorial arrows before passing the click on to the dialog's own handler.
 */
package app.tutorial;

import android.view.View;

import app.ui3.PlayerDialog;
import org.pelrirel.android.v6.dialog.BaseDialog;

public final class OkClickListener implements View.OnClickListener {
	public final NpcTutorialAction action;
	public final BaseDialog dialog;

	/**
	 * The dialog is passed in as a PlayerDialog but is stored and called as a BaseDialog.
	 */
	public OkClickListener(NpcTutorialAction action, PlayerDialog dialog) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		action.dismissArrows();
		dialog.onClick(v);
	}
}
