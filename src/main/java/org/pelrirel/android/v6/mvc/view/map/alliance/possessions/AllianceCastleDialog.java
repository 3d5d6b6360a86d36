/*
 * Shows a map dialog for an alliance castle and routes the player's chosen action to the
 * controller. onDialogViewInflated reads the coordinates and holding id from the fragment
 * arguments, then fills the text fields and the optional unit grid from the model. getButtons
 * picks the action buttons from the model's ownership and permission flags, and tags each with a
 * negative id. onClick maps those ids to controller calls using the stored id and coordinates,
 * then dismisses the dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.UnitsGridAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.AllianceCastleController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.util.NameUtils;

public class AllianceCastleDialog extends
		EntityDialog<AllianceCastleEntity, AllianceCastleController> {

	/**
	 * Holding id from the "holdingId" argument, used as is for donate, visit, attack and bookmark,
	 * and converted to an int for spy.
	 */
	private String id;
	private int x;
	private int y;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		// The title starts empty because onDialogViewInflated replaces it with model.name.
		params.putString("title_txt", "");
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_neutral_castle);
		return params;
	}

	@Override
	public void onDialogViewInflated(View dialogView) {
		setTitle(model.name);
		final Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		this.id = arguments.getString(("holdingId"));
		TextView tvX = (TextView) dialogView.findViewById(R.id.x);
		tvX.setText(String.valueOf(x));
		TextView tvY = (TextView) dialogView.findViewById(R.id.y);
		tvY.setText(String.valueOf(y));
		TextView alliance = (TextView) dialogView.findViewById(R.id.allinces);
		TextView allianceName = (TextView) dialogView
				.findViewById(R.id.alliances_castles);
		String owner = model.owner;
		// A null owner means an unowned fortress, so the label shows the fortress text and the
		// second field shows fortressLevel in normal type; otherwise both fields are bold and show
		// the alliance label and the owner name.
		if (owner == null) {
			alliance.setText(R.string.alliance_possesions_fortress);
			alliance.setTypeface(null, Typeface.NORMAL);
			int level = model.fortressLevel;
			allianceName.setText(String.valueOf(level));
			allianceName.setTypeface(null, Typeface.NORMAL);
		} else {
			alliance.setText(R.string.alliance);
			alliance.setTypeface(null, Typeface.BOLD);
			allianceName.setText(owner);
			allianceName.setTypeface(null, Typeface.BOLD);
		}
		TextView tvDistance = (TextView) dialogView
				.findViewById(R.id.tvDistance);
		tvDistance.setText(String.valueOf(model.distance));
		AllianceCastleEntity.UnitsItem[] units = model.units;
		// The army view is made visible only for a non-null array; an empty array still shows the
		// view, with an empty grid.
		if (units != null) {
			ScrollView army = (ScrollView) dialogView.findViewById(R.id.army);
			army.setVisibility(View.VISIBLE);
			ExpandableHeightGridView gView = (ExpandableHeightGridView) dialogView
					.findViewById(R.id.gridView);
			// Copies the array into a list for UnitsGridAdapter.
			ArrayList<AllianceCastleEntity.UnitsItem> holdings = new ArrayList<AllianceCastleEntity.UnitsItem>();
			for (int i = 0; i < units.length; i++) {
				holdings.add(units[i]);
			}
			UnitsGridAdapter adapter = new UnitsGridAdapter(
					getActivity(), R.layout.holder_units_grid_view, holdings);
			gView.setAdapter(adapter);
		}
		super.onDialogViewInflated(dialogView);
	}

	@Override
	public List<Button> getButtons() {
		// The capacity of 2 is only a starting size; a castle owned by another alliance can
		// produce four buttons: attack, spy, view alliance and bookmark.
		ArrayList<Button> buttonsList = new ArrayList<Button>(2);
		// An own castle gets an optional donate button and then go-there. An unowned castle gets
		// attack and bookmark only when their flags allow. A castle owned by another alliance gets
		// attack and spy by flag, view alliance always, and bookmark by flag.
		if (model.isOwn) {
			if (model.canDonate) {
				Button donateArmy = new Button(getActivity());
				donateArmy.setText(R.string.alliance_possesions_donate_army);
				// Each negative id must match a case in onClick, or the button's click does
				// nothing.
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
			if (model.owner == null) {
				if (model.canAttack) {
					Button bAttack = new Button(getActivity());
					bAttack.setText(R.string.alliance_possesions_attack);
					bAttack.setId(-18);
					bAttack.setOnClickListener(this);
					buttonsList.add(bAttack);
				}
				if (model.canAddBookmark) {
					Button bBookmark = new Button(getActivity());
					bBookmark.setText(R.string.alliance_possesions_bookmark);
					bBookmark.setId(-15);
					bBookmark.setOnClickListener(this);
					buttonsList.add(bBookmark);
				}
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
				viewAlliance
						.setText(R.string.alliance_possesions_view_alliance);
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
		}
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		// Each case calls the controller first and then dismisses; an id with no case leaves the
		// dialog open.
		int id = v.getId();
		switch (id) {
		case -17:
			controller.openDonate(this.id, getDonateParams());
			dismiss();
			break;
		case -19:
			controller.visitHolding(this.id, 2);
			dismiss();
			break;
		case -18:
			controller.loadAttack(getAttackParams());
			dismiss();
			break;
		case -20:
			// The spy screen takes a numeric holding id, so the string id goes through NameUtils
			// first.
			int holdingId = NameUtils.holdingIdToInt(this.id);
			controller.openSpyCastle(holdingId, x, y);
			dismiss();
			break;
		case -15:
			controller.addBookmark(this.id, x, y);
			dismiss();
			break;
		case -21:
			controller.openOtherAlliance(model.allianceId);
			dismiss();
			break;
		}
	}

	/**
	 * Builds the bundle that loadAttack receives: the fixed holding type, this castle's id as the
	 * target, and the global-map flag.
	 */
	private Bundle getAttackParams() {
		Bundle args = new Bundle();
		args.putInt("attack_holding_type", 22);
		args.putString("attack_target_id", this.id);
		args.putBoolean("attack_from_global_map", true);
		return args;

	}

	/**
	 * The donate screen receives model.distance along with the same holding id used by the other
	 * actions.
	 */
	private Bundle getDonateParams() {
		Bundle args = new Bundle();
		args.putInt("distance", model.distance);
		args.putString("holdingId", this.id);
		return args;
	}

}
