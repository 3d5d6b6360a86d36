/*
 * Shows the player tab of another player's profile, built on MyProfileTabView and adding actions
 * that target the viewed player. An alliance button changes its text with the alliance and invite
 * state. A footer holds palace, message and map buttons, and one click listener routes these and
 * the alliance button to controller calls. The view also registers with the controller for
 * updates, which clear the loading dialog and show any model messages.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class OtherProfileTabView extends MyProfileTabView implements
		GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Ids for the footer buttons, matched in vListener; the alliance button is matched by its
	 * layout id instead.
	 */
	private static final int SHOW_ON_MAP = 2;
	private static final int WRITE_MESSAGE = 1;
	private static final int PALACE = 0;
	private Button viewAlliance;

	@Override
	public void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		// Registers for controller updates so that updateReceived can end the loading state.
		controller.setUpdateReceivedListener(this);
		viewAlliance = (Button) v.findViewById(R.id.alliance_info);
		viewAlliance.setOnClickListener(vListener);
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		boolean canInvite = model.isCanInvite();
		// An empty alliance name means no alliance. With an alliance the button offers to view it;
		// without one it offers an invite when allowed, and otherwise it is hidden.
		boolean hasAlliance = model.getAllianceName().equals("") ? false : true;
		if (hasAlliance) {
			viewAlliance.setText(R.string.profile_other_player_view);
			viewAlliance.setVisibility(View.VISIBLE);
		} else if (canInvite) {
			viewAlliance.setText(R.string.profile_other_player_invite);
			viewAlliance.setVisibility(View.VISIBLE);
		} else {
			viewAlliance.setVisibility(View.GONE);
		}

		updatefooter();
	}

	private void updatefooter() {
		List<Button> buttonsList = new ArrayList<>();
		// The palace button is added only when the player has a palace, so the footer holds two or
		// three buttons.
		if (model.isHasPalace()) {
			Button pendingCourt = new Button(getActivity());
			pendingCourt.setText(R.string.profile_other_player_palace);
			pendingCourt.setId(PALACE);
			pendingCourt.setOnClickListener(vListener);
			buttonsList.add(pendingCourt);
		}

		Button pendingMarriages = new Button(getActivity());
		pendingMarriages
				.setText(R.string.profile_other_player_write_message);
		pendingMarriages.setId(WRITE_MESSAGE);
		pendingMarriages.setOnClickListener(vListener);
		buttonsList.add(pendingMarriages);

		Button court = new Button(getActivity());
		court.setText(R.string.profile_other_player_show_on_map);
		court.setId(SHOW_ON_MAP);
		court.setOnClickListener(vListener);
		buttonsList.add(court);

		TwoColumnsLayout buttonContainer = new TwoColumnsLayout(getActivity());
		buttonContainer.setViews(buttonsList);
		// The footer is cleared and rebuilt on each refresh so buttons are not duplicated.
		baseViewFooter.removeAllViews();
		baseViewFooter.addView(buttonContainer);
		showFooter();
	}

	AbstractView<MyProfileTabEntity, MyProfileTabController>.AbstractOnClickListener vListener = new AbstractView<MyProfileTabEntity, MyProfileTabController>.AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case PALACE:
				openPalace();
				break;
			case WRITE_MESSAGE:
				int userId = model.getUserId();
				String playerName = model.getUserName();
				controller.openSendMessage(userId, playerName);
				break;
			case SHOW_ON_MAP:
				showOnMap();
				break;
			case R.id.alliance_info:
				allianceButton();
				break;
			default:
				break;
			}
		}
	};

	private void openPalace() {
		int userId = params.getInt("userId");
		// Marks the params bundle before passing it on, so the family tree is opened with
		// fromProfile set.
		params.putString("fromProfile", "yes");
		controller.openOtherFamilyTree(userId, params);
	}

	private void allianceButton() {
		// Invite is checked first. When inviting is allowed, a tap sends an invite for the user id
		// in params; otherwise it opens the player's alliance by its id.
		if (model.isCanInvite()) {
			int userId = params.getInt("userId");
			controller.invite(userId, params);
		} else {
			int allianceId = model.getAllianceId();
			controller.openOtherAlliance(allianceId);
		}
	}

	private void showOnMap() {
		int x = model.getPosX();
		int y = model.getPosY();
		controller.openGlobalMapOnPosition(x, y);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideLoadingDialog();
		// Only BaseEntity updates carry messages to show; null or other updates just hide the
		// loading dialog.
		if (update != null && update instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) update;
			showModelMessages(entity);
		}
	}
}
