/*
 * Fills the parent's button hooks for an enemy holding, reading the flags in the inherited actions
 * field. Attack and spy buttons are added whenever actions is non-null, enabled or disabled by
 * canAttack and canSpy. Diplomacy, invite and bookmark buttons are added only when their flag is
 * true. Each button uses an id that the parent's onClick maps to a controller call.
 */
package org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy;

import android.widget.Button;

import java.util.List;

import org.pelrirel.android.v6.R;

public class EnemyHoldingDialog extends AllyAbstractDialog {

	@Override
	protected void checkForAttack(List<Button> buttonList) {
		if (actions != null) {
			Button attackButton = new Button(getActivity());

			boolean isEnabled = actions.canAttack;
			// A disallowed attack shows a disabled button instead of hiding it.
			attackButton.setEnabled(isEnabled);

			// -18 matches the onClick case that calls loadAttack.
			attackButton.setId(-18);

			attackButton.setOnClickListener(this);
			String attack = getString(R.string.dialog_attack);
			attackButton.setText(attack);
			buttonList.add(attackButton);
		}
	}

	@Override
	protected void checkForSpy(List<Button> buttonList) {
		if (actions != null) {
			Button spyButton = new Button(getActivity());

			boolean isEnabled = actions.canSpy;
			spyButton.setEnabled(isEnabled);

			// -20 matches the onClick case that converts the holding id and calls loadSendSpies.
			spyButton.setId(-20);

			spyButton.setOnClickListener(this);
			String spy = getString(R.string.dialog_spy);
			spyButton.setText(spy);
			buttonList.add(spyButton);
		}
	}

	@Override
	protected void checkForDiplomacy(List<Button> buttonList) {
		Button diplomacy;
		if (actions != null) {
			boolean canChangeAllianceRelation = actions
					.canChangeAllianceRelation;
			// Unlike attack and spy, diplomacy is left out entirely when it is not allowed.
			if (canChangeAllianceRelation) {
				diplomacy = new Button(getActivity());

				diplomacy.setId(-28);

				diplomacy.setOnClickListener(this);

				String diplomacyString = getString(R.string.dialog_diplomacy);
				diplomacy.setText(diplomacyString);
				buttonList.add(diplomacy);
			}
		}
	}

	@Override
	protected void checkForInvite(List<Button> buttonList) {
		Button invite;
		if (actions != null) {
			if (actions.canInvite) {
				invite = new Button(getActivity());

				// -29 matches the onClick case that calls sendInvitation with the holding's type,
				// id and coordinates.
				invite.setId(-29);

				invite.setOnClickListener(this);
				String inviteString = getString(R.string.dialog_invite);
				invite.setText(inviteString);
				buttonList.add(invite);
			}
		}
	}

	@Override
	protected void checkForBookmark(List<Button> buttonList) {
		Button bookmark;
		if (actions != null) {
			if (actions.canAddBookmark) {
				bookmark = new Button(getActivity());

				bookmark.setOnClickListener(this);

				// -15 matches the onClick case that bookmarks this holding at x and y.
				bookmark.setId(-15);

				String bookmarkString = getString(R.string.dialog_bookmark);
				bookmark.setText(bookmarkString);
				buttonList.add(bookmark);
			}
		}
	}

}
