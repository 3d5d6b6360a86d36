/*
 * Shows a map holding owned by another player, with its coordinates, distance, alliance, owner
 * name, points and an optional special resource, and routes taps on its labels and buttons to the
 * controller. getInitArguments supplies the scrollable layout, and onContentCreated fills it from
 * the model and the dialog arguments, or closes the dialog at once when the model reports success.
 * getGlobalMapButtons builds the footer: the send-message button is always added, and the rest
 * come from protected hooks that are empty here. onClick maps each plain integer view id to one
 * controller call and then dismisses the dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.allyenemy;

import org.pelrirel.android.v6.util.NameUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.player.PlayerInteractionController;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllyEnemyHoldingsDialog
extends GlobalMapBaseDialog<AllyEnemyHoldingsEntity,
PlayerInteractionController> {

	/**
	 * Copied from the model in getGlobalMapButtons only when the model has a value, so a null from
	 * the model keeps any earlier value; the add-button hooks can read it.
	 */
	protected AllyEnemyHoldingsEntity.AvailableActions availableActions;
	/**
	 * The holding fields are read from the dialog arguments in onContentCreated and used by
	 * onClick, so a click before that step would see their default values.
	 */
	private String holdingId;
	private int holdingX;
	private int holdingY;
	private int holdingType;

	@Override
	public final Bundle getInitArguments() {
		Bundle params = new Bundle();
		// The title starts empty and is replaced by the holding name once the content is created.
		params.putString("title_txt", "");
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_ally_enemy_holding);
		return params;
	}

	@Override
	public final void onContentCreated(View dialogView) {
		super.onContentCreated(dialogView);

		// A successful model dismisses the dialog without filling any view or reading any
		// argument.
		if (model.getSuccess()) {
			dismiss();
		} else {
			Bundle arguments = getArguments();
			holdingX = arguments.getInt("x");
			holdingY = arguments.getInt("y");
			holdingId = arguments.getString("holdingId");
			holdingType = arguments.getInt("holdingType");

			setTitle(model.getHoldingName());

			TextView x = (TextView) dialogView.findViewById(R.id.x);

			x.setText(String.valueOf(holdingX));

			TextView y = (TextView) dialogView.findViewById(R.id.y);

			y.setText(String.valueOf(holdingY));

			TextView tvDistance = (TextView) dialogView.findViewById(R.id.tvDistance);

			tvDistance.setText(String.valueOf(model.getDistance()));

			String allianceName = model.getAllianceName();
			TextView tvAlliance = (TextView) dialogView.findViewById(R.id.tvAlliance);
			if (allianceName == null || allianceName.length() == 0) {
				tvAlliance.setText(getString(R.string.map_missing_alliance_name));
			} else {
				tvAlliance.setText(allianceName);
				// Id 21 sends a tap on the alliance name to the alliance branch of onClick; an
				// empty name never gets the id, so it stays plain text.
				tvAlliance.setId(21);
				ViewUtils.setClickableStyle(getActivity(), tvAlliance, this, false);
			}

			String userName = model.userName;

			TextView tvName = (TextView) dialogView.findViewById(R.id.tvName);

			if (userName == null || userName.length() == 0) {
				tvName.setText(getString(R.string.map_missing_alliance_name));
			} else {
				tvName.setText(userName);
				// Id 22 sends a tap on the owner name to the profile branch of onClick; this
				// happens only when a name exists.
				tvName.setId(22);
				ViewUtils.setClickableStyle(getActivity(), tvName, this, true);
			}

			String pointsTxt = NumberFormatter.formatObject(model.getPoints());
			((TextView) dialogView.findViewById(R.id.points_txt))
			.setText(pointsTxt);

			TextView sResName = (TextView) dialogView.findViewById(R.id.dialog_special_resource_name);
			TextView sResBonus = (TextView) dialogView.findViewById(R.id.dialog_special_resource_bonus);

			// Without a special resource, both of its rows are removed from the layout rather than
			// left blank.
			if (model.specialResource != null) {
				AllyEnemyHoldingsEntity.SpecialResource sRes = model.specialResource;

				sResName.setText(sRes.getName());
				sResBonus.setText(sRes.getDescription());

				sResName.setVisibility(View.VISIBLE);
				sResBonus.setVisibility(View.VISIBLE);

				showSpecialResource(sRes.specialResourceNameId);
			} else {
				sResName.setVisibility(View.GONE);
				sResBonus.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final List<GlobalMapButton> getGlobalMapButtons() {
		if (model.availableActions != null) {
			availableActions = model.availableActions;
		}

		List<GlobalMapButton> buttonsList = new ArrayList<GlobalMapButton>();
		addAttackButton(buttonsList);
		addSpyButton(buttonsList);

		GlobalMapButton sendMessageButton = new GlobalMapButton(getActivity(), getString(R.string.dialog_send_message), this, 23);
		buttonsList.add(sendMessageButton);

		addBookmarkButton(buttonsList);
		addInviteButton(buttonsList);
		addDiplomacyButton(buttonsList);

		return buttonsList;
	}

	/**
	 * These five hooks add nothing, so none of the buttons built here carry ids 15, 18, 20, 28 or
	 * 29; those onClick cases are reached only by views that an override adds.
	 */
	protected void addBookmarkButton(List<GlobalMapButton> buttonList) {}

	protected void addInviteButton(List<GlobalMapButton> buttonList) {}

	protected void addDiplomacyButton(List<GlobalMapButton> buttonList) {}

	protected void addSpyButton(List<GlobalMapButton> buttonList) {}

	protected void addAttackButton(List<GlobalMapButton> buttonList) {}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Each handled id makes exactly one controller call and then dismisses; any other id does
		// nothing after super.onClick.
		int id = v.getId();
		int userId = model.getUserId();
		int allianceId = model.allianceId;

		switch (id) {
		case 15:
			controller.addTerrainBookmark(holdingId, holdingX, holdingY);
			dismiss();
			break;
		case 18:
			controller.startAttack(holdingId, holdingType);
			dismiss();
			break;
		case 20:
			// The spy request takes the holding id as an int, so the string id is converted here.
			int iHoldingId = NameUtils.holdingIdToInt(holdingId);
			String playerName = model.userName;
			controller.showSendSpies(userId, playerName, holdingType, iHoldingId, holdingX, holdingY);
			dismiss();
			break;
		case 21:
			controller.showWeldaTec(allianceId);
			dismiss();
			break;
		case 22:
			controller.showOtherProfile(model.userName, userId);
			dismiss();
			break;
		case 23:
			String playerNameStr = model.userName;
			controller.showPrivateConversation(userId, playerNameStr);
			dismiss();
			break;
		case 28:
			controller.showSetStanding(allianceId);
			dismiss();
			break;
		case 29:
			controller.sendAllianceInvitation(model.getUserId());
			dismiss();
			break;
		}
	}
}
