/*
 * When the attack error dialog closes, tells the command center fragment that its tab has started
 * and re-enables its list items.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class AttackErrorListener implements ConfigurableDialog.CloseListener {

	private final CommandCenterFragment fragment;

	AttackErrorListener(CommandCenterFragment cmdCenterView) {
		fragment = cmdCenterView;
	}

	@Override
	public final void onClose() {
		fragment.onTabStarted();
		fragment.enableItems();
	}

}
