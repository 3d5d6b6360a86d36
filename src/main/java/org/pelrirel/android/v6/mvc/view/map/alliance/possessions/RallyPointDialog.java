/*
 * Shows a rally point on the map in a dialog, with its coordinates, distance and alliance, and
 * offers the actions the entity's flags allow. The coordinates and holding id come from the dialog
 * arguments when the view is inflated, and the click handler reuses them. getButtons gives each
 * button a negative id, and onClick maps that id back to a controller call before closing the
 * dialog. The attack and donate actions also pass a Bundle of parameters to the controller.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.RallyPointController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.util.NameUtils;

public class RallyPointDialog extends EntityDialog<RallyPointEntity, RallyPointController> {
	/**
	 * Filled from the dialog arguments in onDialogViewInflated and read again in onClick, so
	 * actions assume inflation has already run; id is the holding id as a string.
	 */
	private int x, y;
	private String id;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		// The title starts empty and is replaced with the entity's name once the view is inflated.
		params.putString("title_txt", "");
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_rally_point_dialog);
		return params;
	}

	@Override
	public void onDialogViewInflated(View dialogView) {
		Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		id = arguments.getString("holdingId");
		setTitle(model.name);

		TextView tvX = (TextView) dialogView.findViewById(R.id.x);
		tvX.setText(String.valueOf(x));
		TextView tvY = (TextView) dialogView.findViewById(R.id.y);
		tvY.setText(String.valueOf(y));

		TextView tvDistance = (TextView) dialogView
				.findViewById(R.id.tvDistance);
		tvDistance.setText(String.valueOf(model.distance));

		TextView allianceName = (TextView) dialogView
				.findViewById(R.id.tvAlliance);
		String owner = model.allianceName;
		allianceName.setText(owner);
		// A rally point has no player's name (the NPC dialog's level shows there), as its twin hides it.
		dialogView.findViewById(R.id.user_name).setVisibility(View.GONE);
		dialogView.findViewById(R.id.tvName).setVisibility(View.GONE);

		// The base handling runs only after the coordinates, distance and alliance name are filled
		// in and the name rows are hidden.
		super.onDialogViewInflated(dialogView);
	}

	@Override
	public List<Button> getButtons() {
		// Two is only the starting size: a foreign rally point can get up to four buttons (attack,
		// spy, view alliance, bookmark).
		ArrayList<Button> buttonsList = new ArrayList<Button>(2);

		// Own points offer donate when allowed, plus go-there every time. Other points offer
		// attack, spy and bookmark as their flags permit, and view alliance every time.
		if (model.isOwn) {
			if (model.canDonate) {
				Button donateArmy = new Button(getActivity());
				donateArmy.setText(R.string.alliance_possesions_donate_army);
				// Each negative id must match a case in onClick and differ from the other buttons'
				// ids.
				donateArmy.setId(-17);
				donateArmy.setOnClickListener(this);
				buttonsList.add(donateArmy);
			}

			Button goThere = new Button(getActivity());
			goThere.setText(R.string.go_there);
			goThere.setId(-19);
			goThere.setOnClickListener(this);
			buttonsList.add(goThere);

		} else {
			if (model.canAttack) {
				Button bAttack = new Button(getActivity());
				bAttack.setText(R.string.alliance_possesions_attack);
				bAttack.setId(-18);
				bAttack.setOnClickListener(this);
				buttonsList.add(bAttack);
			}

			if (model.canSpy) {
				Button spy = new Button(getActivity());
				spy.setText(R.string.alliance_possesions_spy);
				spy.setId(-20);
				spy.setOnClickListener(this);
				buttonsList.add(spy);
			}

			Button viewAlliance = new Button(getActivity());
			viewAlliance.setText(R.string.alliance_possesions_view_alliance);
			viewAlliance.setId(-21);
			viewAlliance.setOnClickListener(this);
			buttonsList.add(viewAlliance);

			if (model.canAddBookmark) {
				Button bBookmark = new Button(getActivity());
				bBookmark.setText(R.string.alliance_possesions_bookmark);
				bBookmark.setId(-15);
				bBookmark.setOnClickListener(this);
				buttonsList.add(bBookmark);
			}
		}
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		// Each handled action hands off to the controller and then dismisses the dialog; any other
		// id does nothing and leaves the dialog open.
		switch (v.getId()) {
		case -21: // view alliance
			controller.openOtherAlliance(model.allianceId);
			dismiss();
			break;

		case -20: // spy
			// Spy is the only action that needs the holding id as an int. The other holding-based
			// actions pass the string.
			int holdingId = NameUtils.holdingIdToInt(id);
			controller.loadSendSpy(holdingId, x, y);
			dismiss();
			break;
		case -19: // go there
			controller.visitHolding(id, 2);
			dismiss();
			break;
		case -18: // attack
			controller.loadAttack(getAttackParams());
			dismiss();
			break;
		case -17: // donate army
			controller.openDonate(id, getDonateParams());
			dismiss();
			break;
		case -15: // add bookmark
			controller.addBookmark(id, x, y);
			dismiss();
			break;
		}
	}

	/**
	 * The donate bundle carries the distance shown in the dialog and the holding id as text.
	 */
	private Bundle getDonateParams() {
		Bundle args = new Bundle();
		args.putInt("distance", model.distance);
		args.putString("holdingId", String.valueOf(id));
		return args;
	}

	/**
	 * The attack bundle names the target by its string id and marks the attack as started from the
	 * global map.
	 */
	private Bundle getAttackParams() {
		Bundle args = new Bundle();
		args.putInt("attack_holding_type", 21);
		args.putString("attack_target_id", id);
		args.putBoolean("attack_from_global_map", true);
		return args;
	}
}
