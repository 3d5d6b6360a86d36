/*
 * Button listener for the buy-diamonds dialog that LevelUpSkillsView opens when diamonds fall
 * short. A click with id 111 casts the owner's controller to SkillLevelUpController and calls
 * buyDiamonds; any other id is ignored.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.SkillLevelUpController;

final class BuyDiamondsListener implements ConfigurableDialog.ButtonClickListener {
	final LevelUpSkillsView owner;

	BuyDiamondsListener(LevelUpSkillsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog,
			Bundle resultBundle, int which) {
		switch (which) {
		case 111:
			((SkillLevelUpController) owner.controller).buyDiamonds();
			break;
		default:
			break;
		}
	}
}
