/*
 * Presents a castle on the map with its coordinates, owner or fortress level, distance and an
 * optional unit grid. The actions offered depend on ownership: own, neutral (no owner) or someone
 * else's. onContentCreated stores the coordinates and holding id from the arguments, and onClick
 * and createArgsBundle use them later. getGlobalMapButtons tags each button with an integer (15,
 * 17–20) that onClick switches on. The owner label is given id 21, so tapping it goes through the
 * same onClick.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import org.pelrirel.android.v6.util.NameUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.UnitsGridAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.map.holding.options.MapCommandController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public class AllianceCastleDialog extends
		GlobalMapBaseDialog<AllianceCastleEntity, MapCommandController> {
	/**
	 * Filled from the arguments in onContentCreated and read afterwards by onClick and
	 * createArgsBundle.
	 */
	private int mapX;
	private int mapY;
	private String holdingId;

	@Override
	public final Bundle getInitArguments() {
		Bundle params = new Bundle();
		// The empty title is replaced in onContentCreated by setTitle(model.name).
		params.putString("title_txt", "");
        params.putInt("layout_r_id_scrollable", R.layout.view_map_neutral_castle);
        return params;
    }

	@Override
	public final void onContentCreated(View dialogView) {
		// This method reads the model and fills views before calling super at its end, so model
		// must already be set when it starts, or model.name fails.
		setTitle(model.name);
		Bundle arguments = getArguments();
		mapX = arguments.getInt("x");
		mapY = arguments.getInt("y");
		holdingId = arguments.getString("holdingId");

		TextView tvX = (TextView) dialogView.findViewById(R.id.x);
		tvX.setText(String.valueOf(mapX));
		TextView tvY = (TextView) dialogView.findViewById(R.id.y);
		tvY.setText(String.valueOf(mapY));
		TextView alliance = (TextView) dialogView.findViewById(R.id.allinces);
		TextView allianceName = (TextView) dialogView
				.findViewById(R.id.alliances_castles);

		String owner = model.owner;
		// A null owner is treated as neutral: it shows the fortress label and level in plain white
		// text, while an owned castle shows a bold alliance label and the owner's name as a
		// clickable link.
		if (owner == null) {
            alliance.setText(R.string.alliance_possesions_fortress);
            alliance.setTypeface(null, Typeface.NORMAL);
            int level = model.fortressLevel;
            allianceName.setText(String.valueOf(level));
            allianceName.setTypeface(null, Typeface.NORMAL);
            allianceName.setTextColor(Color.WHITE);
		} else {
            alliance.setText(R.string.alliance);
            alliance.setTypeface(null, Typeface.BOLD);
            allianceName.setText(owner);
			// Id 21 makes a tap on the owner name reach onClick's case 21, which calls
			// showWeldaTec with model.allianceId; setClickableStyle is given this dialog as its
			// listener argument.
			allianceName.setId(21);

            ViewUtils.setClickableStyle(getActivity(), allianceName, this, false);
		}
		TextView tvDistance = (TextView) dialogView
				.findViewById(R.id.tvDistance);
		tvDistance.setText(String.valueOf(model.distance));
		AllianceCastleEntity.UnitsItem[] units = model.units;

		// With null units the army scroll view is never made visible here; otherwise the array is
		// copied in order into a list for UnitsGridAdapter.
		if (units != null) {
			ScrollView army = (ScrollView) dialogView.findViewById(R.id.army);
			army.setVisibility(View.VISIBLE);
			ExpandableHeightGridView gView = (ExpandableHeightGridView) dialogView
					.findViewById(R.id.gridView);
			ArrayList<AllianceCastleEntity.UnitsItem> holdings = new ArrayList<>();
			for (int i = 0; i < units.length; i++) {
				holdings.add(units[i]);
			}
            UnitsGridAdapter adapter = new UnitsGridAdapter(getActivity(),
                    R.layout.holder_units_grid_view, holdings);
			gView.setAdapter(adapter);
		}

		// The base setup runs last, after all views above are filled.
		super.onContentCreated(dialogView);
	}

	@Override
    public final List<GlobalMapButton> getGlobalMapButtons() {
        List<GlobalMapButton> buttonsList = new ArrayList<GlobalMapButton>();

        // isOwn is checked first, so an own castle never reaches the neutral or alien branches
        // even if owner is null. Own: donate if allowed, then go-there always. Neutral: attack,
        // bookmark. Alien: attack, spy, bookmark.
        if (model.isOwn) { // own
            if (model.canDonate) {
                GlobalMapButton donateArmyButton = new GlobalMapButton(getActivity(),
						getString(R.string.alliance_possesions_donate_army), this, 17);
                buttonsList.add(donateArmyButton);
            }
            GlobalMapButton goThereButton = new GlobalMapButton(getActivity(),
					getString(R.string.go_there), this, 19);
            buttonsList.add(goThereButton);
		} else if (model.owner == null) { // neutral
            if (model.canAttack) {
                GlobalMapButton attackButton = new GlobalMapButton(getActivity(),
						getString(R.string.alliance_possesions_attack), this, 18);
                buttonsList.add(attackButton);
			}
            if (model.canAddBookmark) {
                GlobalMapButton bookmarkButton = new GlobalMapButton(getActivity(),
						getString(R.string.alliance_possesions_bookmark), this, 15);
                buttonsList.add(bookmarkButton);
			}
		} else {
			// alien
            if (model.canAttack) {
                GlobalMapButton attackButton = new GlobalMapButton(getActivity(),
						getString(R.string.alliance_possesions_attack), this, 18);
                buttonsList.add(attackButton);
			}
            if (model.canSpy) {
                GlobalMapButton spyButton = new GlobalMapButton(getActivity(),
						getString(R.string.alliance_possesions_spy), this, 20);
                buttonsList.add(spyButton);
			}
            if (model.canAddBookmark) {
                GlobalMapButton bookmarkButton = new GlobalMapButton(getActivity(),
						getString(R.string.alliance_possesions_bookmark), this, 15);
                buttonsList.add(bookmarkButton);
			}
		}
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click.
		super.onClick(v);

		switch (v.getId()) {

		case 17: // Donate Army
			// createArgsBundle passes the model distance and stored holdingId along with the
			// donate request.
			controller.showDonateArmy(holdingId, createArgsBundle());
			dismiss();
			break;
		case 18: // Attack
			Bundle bundle = new Bundle();
			// The target is the stored holdingId, and the bundle is flagged as launched from the
			// global map.
			bundle.putInt("attack_holding_type", 22);
			bundle.putString("attack_target_id", holdingId);
			bundle.putBoolean("attack_from_global_map", true);
			controller.showAttack(bundle);
			dismiss();
			break;

		case 15: // Bookmark
			controller.addTerrainBookmark(holdingId, mapX, mapY);
			dismiss();
			break;
		case 19: // Go There
			controller.openVillage(holdingId, 2);
			dismiss();
			break;
		case 20: // Spy
			// The spy request needs a numeric form of holdingId, produced by
			// NameUtils.holdingIdToInt, plus the stored coordinates.
			int type = NameUtils.holdingIdToInt(holdingId);
			controller.showSendSpiesCastle(type, mapX, mapY);
			dismiss();
			break;
		case 21:
			controller.showWeldaTec(model.allianceId);
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Built on demand for the donate action; it reads holdingId, so it is only meaningful after
	 * onContentCreated has run.
	 */
	private Bundle createArgsBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("distance", model.distance);
		bundle.putString("holdingId", holdingId);
		return bundle;
	}
}
