/*
 * Adds the owner-side action buttons to the holding dialog by overriding its empty hooks. Each
 * hook reads the availableActions field that the parent sets before calling them. When that field
 * is null, no button is added. Otherwise attack is always added, spy is added but enabled only if
 * spying is allowed, and diplomacy, invite and bookmark appear only when their flags are set.
 */
package org.pelrirel.android.v6.mvc.view.map.allyenemy;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;

public class AllyEnemyHoldingsOwnerDialog extends AllyEnemyHoldingsDialog {

	@Override
	protected final void addAttackButton(List<GlobalMapButton> buttonList) {
		if (availableActions != null) {
			GlobalMapButton attackButton = new GlobalMapButton(getActivity(), getString(R.string.dialog_attack), this, 18);
			buttonList.add(attackButton);
		}
	}

	@Override
	protected final void addSpyButton(List<GlobalMapButton> buttonList) {
		if (availableActions != null) {
			GlobalMapButton spyButton = new GlobalMapButton(getActivity(), getString(R.string.dialog_spy), this, 20);
			// Unlike the other flagged buttons, spy is shown disabled rather than left out when
			// canSpy is false.
			spyButton.setEnabled(availableActions.canSpy);
			buttonList.add(spyButton);
		}
	}

	@Override
	protected final void addDiplomacyButton(List<GlobalMapButton> buttonList) {
		if (availableActions != null && availableActions.canChangeAllianceRelation) {
			GlobalMapButton diplomacyButton = new GlobalMapButton(getActivity(), getString(R.string.dialog_diplomacy), this, 28);
			buttonList.add(diplomacyButton);
		}
	}

	@Override
	protected final void addInviteButton(List<GlobalMapButton> buttonList) {
		if (availableActions != null && availableActions.canInvite) {
			GlobalMapButton inviteButton = new GlobalMapButton(getActivity(), getString(R.string.dialog_invite), this, 29);
			buttonList.add(inviteButton);
		}
	}

	@Override
	protected final void addBookmarkButton(List<GlobalMapButton> buttonList) {
		if (availableActions != null && availableActions.canAddBookmark) {
			GlobalMapButton bookmarkButton = new GlobalMapButton(getActivity(), getString(R.string.dialog_bookmark), this, 15);
			buttonList.add(bookmarkButton);
		}
	}

}
