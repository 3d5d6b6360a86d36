/*
 * Dismisses the tutorial's dialogs through the helper, then forwards the click to the wrapped
 * dialog's own onClick with the same view.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class DialogClickListener implements View.OnClickListener {
	
	final NpcTutorialHelper helper;
	final ConfigurableDialog dialog;
	
	DialogClickListener(NpcTutorialHelper helper, ConfigurableDialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		helper.dismissDialogs();
		dialog.onClick(v);
	}
	
}
