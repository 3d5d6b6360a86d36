/*
 * Shows a map dialog for another player's holding, with its coordinates, distance, alliance and
 * owner names, points and special resource, plus a row of action buttons. onDialogViewInflated
 * copies x, y, holdingId and holdingType from the fragment arguments into fields that onClick
 * later passes to the controller. getButtons stores model.availableActions in the protected
 * actions field and then calls the protected checkFor hooks, which add nothing here and are filled
 * in by subclasses. Each handled click calls one controller method and then dismisses the dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.holdingsAllyEnemy.AllyEnemyHoldingController;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * As a base class, the five hooks are empty, so only the profile, message and (when an alliance
 * name exists) alliance buttons appear.
 */
public class AllyAbstractDialog extends
		EntityDialog<AllyEnemyHoldingsEntity, AllyEnemyHoldingController> {

	/**
	 * These four fields keep their defaults (0 or null) if the model reports success, because the
	 * dialog is dismissed before the arguments are read.
	 */
	private int x;
	private int y;
	private String holdingId;
	private int holdingType;
	/**
	 * Stays null until getButtons finds non-null availableActions; subclass hooks add no buttons
	 * while it is null.
	 */
	protected AllyEnemyHoldingsEntity.AvailableActions actions;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Bundle getInitParams() {
		// The empty title is a placeholder; setTitle replaces it once the view is inflated and the
		// model can be read.
		Bundle params = new Bundle();
		params.putString("title_txt", "");
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_ally_enemy_holding);
		return params;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDialogViewInflated(View dialogView) {
		super.onDialogViewInflated(dialogView);
		// A successful model means the dialog is closed without filling any view.
		if (model.getSuccess()) {
			dismiss();
		} else {
			Bundle arguments = getArguments();
			x = arguments.getInt("x");
			y = arguments.getInt("y");
			holdingId = arguments.getString("holdingId");
			holdingType = arguments.getInt("holdingType");
			setTitle();
			setCoordinatesAndDistance(dialogView);
			setAllianceName(dialogView);
			setPoints(dialogView);
			setSpecialResource(dialogView);
		}
	}

	private void setSpecialResource(View dialogView) {
		final TextView specialResourceName = (TextView) dialogView
				.findViewById(R.id.dialog_special_resource_name);
		final TextView specialResourceDescription = (TextView) dialogView
				.findViewById(R.id.dialog_special_resource_bonus);
		// If there is no special resource, both views are set to GONE so they take no space,
		// rather than showing stale text.
		if (model.specialResource != null) {
			AllyEnemyHoldingsEntity.SpecialResource sr = model
					.getSpecialResource();
			String name = sr.getName();
			specialResourceName.setText(name);
			String description = sr.getDescription();
			specialResourceDescription.setText(description);

			specialResourceName.setVisibility(View.VISIBLE);
			specialResourceDescription.setVisibility(View.VISIBLE);
		} else {
			specialResourceName.setVisibility(View.GONE);
			specialResourceDescription.setVisibility(View.GONE);
		}
	}

	private void setPoints(View dialogView) {
		int points = model.getPoints();
		String pointsFormmated = NumberFormatter.formatObject(points);
		TextView pointsTxtV = (TextView) dialogView
				.findViewById(R.id.points_txt);
		pointsTxtV.setText(pointsFormmated);
	}

	private void setCoordinatesAndDistance(View dialogView) {
		TextView tvX = (TextView) dialogView.findViewById(R.id.x);
		tvX.setText(String.valueOf(x));
		TextView tvY = (TextView) dialogView.findViewById(R.id.y);
		tvY.setText(String.valueOf(y));
		TextView tvDistance = (TextView) dialogView
				.findViewById(R.id.tvDistance);
		int distance = model.getDistance();
		tvDistance.setText(String.valueOf(distance));
	}

	private void setAllianceName(View dialogView) {
		String allainceNameStr = model.getAllianceName();
		TextView allianceName = (TextView) dialogView
				.findViewById(R.id.tvAlliance);
		// A null or empty alliance name shows the missing-alliance placeholder instead of a blank
		// field.
		if ((allainceNameStr == null) || (allainceNameStr.length() == 0)) {
			allianceName.setText(getString(R.string.map_missing_alliance_name));
		} else {
			allianceName.setText(allainceNameStr);
		}
		// The owner's name, as its twin AllyEnemyHoldingsDialog shows it.
		String userName = model.userName;
		TextView tvName = (TextView) dialogView.findViewById(R.id.tvName);
		// The owner name uses the same missing-alliance placeholder when it is null or empty.
		tvName.setText(userName == null || userName.length() == 0 ? getString(R.string.map_missing_alliance_name) : userName);
	}

	private void setTitle() {
		String userName = model.userName;
		String holdingName = model.getHoldingName();
		// The owner and holding names are joined with a single space, for example owner "Vos" and
		// holding "Keep" give "Vos Keep".
		String dialogTitle = String.format("%s %s", userName, holdingName);
		setTitle(dialogTitle);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Button> getButtons() {
		// A null availableActions leaves actions unchanged rather than clearing it.
		if (model.availableActions != null) {
			actions = model.availableActions;
		}
		// The buttons appear in this order: profile, alliance, attack, spy, message, bookmark,
		// invite, diplomacy, with the hooks inserting theirs between the fixed buttons.
		List<Button> buttonList = new ArrayList<Button>();
		Button viewProfileButton = new Button(getActivity());
		viewProfileButton.setOnClickListener(this);
		// Each negative id here must match a case in onClick; -22 is the view-profile case.
		viewProfileButton.setId(-22);
		String viewProfileString = getString(R.string.dialog_view_profile);
		viewProfileButton.setText(viewProfileString);
		buttonList.add(viewProfileButton);

		checkForAlliance(buttonList);
		checkForAttack(buttonList);

		checkForSpy(buttonList);

		Button sendMessage = new Button(getActivity());
		sendMessage.setOnClickListener(this);
		sendMessage.setId(-23);
		String sendMessageString = getString(R.string.dialog_send_message);
		sendMessage.setText(sendMessageString);
		buttonList.add(sendMessage);

		checkForBookmark(buttonList);

		checkForInvite(buttonList);
		checkForDiplomacy(buttonList);

		return buttonList;
	}

	/**
	 * The alliance button appears only under the same non-null, non-empty test that
	 * setAllianceName uses.
	 */
	private void checkForAlliance(List<Button> buttonList) {
		if ((model.getAllianceName() != null)
				&& !model.getAllianceName().equals("")) {
			Button viewAlliance = new Button(getActivity());
			viewAlliance.setOnClickListener(this);
			viewAlliance.setId(-21);
			String viewAllianceString = getString(R.string.dialog_view_alliance);
			viewAlliance.setText(viewAllianceString);
			buttonList.add(viewAlliance);
		}
	}

	/**
	 * Subclasses override these hooks to add buttons; here they add nothing.
	 */
	protected void checkForBookmark(List<Button> buttonList) {
	}

	protected void checkForInvite(List<Button> buttonList) {
	}

	protected void checkForDiplomacy(List<Button> buttonList) {
	}

	protected void checkForSpy(List<Button> buttonList) {
	}

	protected void checkForAttack(List<Button> buttonList) {

	}

	@Override
	public void onClick(View v) {
		// The clicked button's id selects the controller action.
		int viewId = v.getId();
		int userId = model.getUserId();

		// allianceId is used only by the view-alliance and diplomacy cases.
		int allianceId = model.allianceId;

		switch (viewId) {
		case -15:// Buttons.ADD_BOOKMARK:
			controller.addBookmark(holdingId, x, y);
			dismiss();
			break;
		case -18:// Buttons.ATTACK:
			controller.loadAttack(holdingId, holdingType);
			dismiss();
			break;
		case -20:// Buttons.SPY:
			// The spy action needs the holding id as an int, converted by NameUtils, while
			// bookmark, attack and invite pass the string form.
			int iHoldingId = NameUtils.holdingIdToInt(holdingId);
			String playerName = model.userName;
			controller.loadSendSpies(userId, playerName, holdingType,
					iHoldingId, x, y);
			dismiss();
			break;
		case -21:// Buttons.VIEW_ALLIANCE:
			controller.openOtherAlliance(allianceId);
			dismiss();
			break;
		case -22:// Buttons.VIEW_PROFILE:
			controller.openProfile(model.userName, userId);
			dismiss();
			break;
		case -23:// Buttons.SEND_MESSAGE:
			String playerNameStr = model.userName;
			controller.openSendMessage(userId, playerNameStr);
			dismiss();
			break;
		case -28:// Buttons.DIPLOMACY:
			controller.openDiplomacy(allianceId);
			dismiss();
			break;
		case -29:
			controller.sendInvitation(holdingType, holdingId, x, y,
					model.getUserId()); // Buttons.INVITE:
			dismiss();
			break;
		// Unknown ids do nothing and leave the dialog open.
		default:
			break;
		}
	}
}
