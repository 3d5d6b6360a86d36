/*
 * When the dialog it is attached to closes, this calls onTabStarted on the owning
 * LevelUpSkillsView.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class DialogCloseListener implements
		ConfigurableDialog.CloseListener {
	final LevelUpSkillsView owner;

	DialogCloseListener(LevelUpSkillsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClose() {
		owner.onTabStarted();
	}
}
