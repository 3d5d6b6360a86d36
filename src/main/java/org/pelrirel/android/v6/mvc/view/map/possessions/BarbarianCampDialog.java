/*
 * Displays a camp on the map: coordinates, distance, coloured type, level, formatted army size and
 * an optional camp-type label. The title is built by formatting a string resource with
 * model.nomadCampId. Action buttons come from model.availableActions. Two ids are read from the
 * arguments, and they serve different actions: subId is the target for attack and spy, while
 * holdingId is used for bookmarking.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import org.pelrirel.android.v6.util.NameUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.map.holding.options.BarbarianCampController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class BarbarianCampDialog extends GlobalMapBaseDialog<BarbarianCampEntity, BarbarianCampController> {
	private int mapX;
	private int mapY;
	/**
	 * subId identifies the target for attack and spy; holdingId is only passed to the bookmark
	 * request.
	 */
	private String subId;
	private String holdingId;

    @Override
    public final Bundle getInitArguments() {
        Bundle params = new Bundle();
        params.putInt("title_txt_id", R.string.barbaric_camp);
        params.putInt("layout_r_id_scrollable",
                R.layout.view_map_barbaric_camp_dialog);
        return params;
    }

    @Override
    public final void onContentCreated(View dialogView) {
        super.onContentCreated(dialogView);
        Bundle args = getArguments();
        mapX = args.getInt("x");
        mapY = args.getInt("y");
        subId = args.getString("subId");
        holdingId = args.getString("holdingId");

        TextView tvX = (TextView) dialogView.findViewById(R.id.barbaric_x_cords);
        tvX.setText(String.valueOf(mapX));
        TextView tvY = (TextView) dialogView.findViewById(R.id.barbaric_y_cords);
        tvY.setText(String.valueOf(mapY));
        TextView tvDistance = (TextView) dialogView
                .findViewById(R.id.barbaric_camp_distance);
        tvDistance.setText(String.valueOf(model.distance));
        TextView tvType = (TextView) dialogView.findViewById(R.id.barbaric_camp_type);
        // model.type arrives as text and is parsed to int, so a non-numeric value throws
        // NumberFormatException; when it is null the type view keeps its layout text. The parsed
        // value selects both the name and the colour through ViewUtils.
        if (model.type != null) {
            int type = Integer.parseInt(model.type);
            String typeString = ViewUtils.getNomadCampName(type, getActivity());
            int color = ViewUtils.getNomadCampColor(type, getActivity());
            tvType.setTextColor(color);
            tvType.setText(typeString);
        }

        dialogView.findViewById(R.id.barbaric_camp_relation);

        TextView levelText = (TextView) dialogView.findViewById(R.id.barbaric_camp_level);
        levelText.setText(model.level);
        TextView tvArmyCount = (TextView) dialogView
                .findViewById(R.id.barbaric_camp_army);
        int armyCount = model.totalArmyCount;
        // The raw count goes through NumberFormatter.formatObject before display.
        String armyCountString = NumberFormatter.formatObject(armyCount);
        tvArmyCount.setText(armyCountString);

        String nomadCampTypeName = model.nomadCampTypeName;
        // The extra camp-type row is shown only when the model carries a name for it; otherwise
        // the layout's own visibility stands.
        if (nomadCampTypeName != null) {
            RelativeLayout jollyCampOuterLayout = (RelativeLayout)dialogView.findViewById(R.id.jolly_camp_outer_layout);
            TextView jollyCampLabel  =(TextView)dialogView.findViewById(R.id.jolly_camp_str);
            jollyCampLabel.setText(nomadCampTypeName);
            jollyCampOuterLayout.setVisibility(View.VISIBLE);
        }

        // The title comes from formatting the barbaric_camp_name resource with nomadCampId and
        // replaces the one set through getInitArguments.
        String title = LanguageUtils.formatText(getString(R.string.barbaric_camp_name),
                model.nomadCampId);
        setTitle(title);
    }

    @Override
    public final List<GlobalMapButton> getGlobalMapButtons() {
        // Buttons are added in the order attack, spy, bookmark; with null availableActions the
        // list is empty.
        List<GlobalMapButton> buttonsList = new ArrayList<GlobalMapButton>();
        BarbarianCampEntity.AvailableActions availableActions = model.availableActions;
		if (availableActions != null) {
            if (availableActions.canAttack) {
                GlobalMapButton attackButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_attack), this,
                        18);
                buttonsList.add(attackButton);
            }
            if (availableActions.canSpy) {
                GlobalMapButton spyButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_spy), this,
                        20);
                buttonsList.add(spyButton);
            }
            if (availableActions.canAddBookmark) {
                GlobalMapButton bookmarkButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_bookmark), this,
                        15);
                buttonsList.add(bookmarkButton);
			}
		}
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case 18: // attack
            // The attack targets subId, not holdingId, and is flagged as coming from the global
            // map and from a barbaric camp.
            Bundle bundle = new Bundle();
            bundle.putString("attack_target_id", subId);
            bundle.putInt("attack_holding_type", 8);
            bundle.putBoolean("attack_from_global_map", true);
            bundle.putBoolean("turn_into_dormelix_attack_annex", true);
            bundle.putInt("attack_type", 3);
            bundle.putBoolean("attack_from_global_map_on_barbaric_camp", true);

            // A Bundle key holds one value, so this putInt replaces the earlier 3 and showAttack
            // receives attack_type 2.
            bundle.putInt("attack_type", 2);
                controller.showAttack(bundle);

            dismiss();
			break;

		case 15: // bookmark
			controller.addTerrainBookmark(holdingId, mapX, mapY);
			dismiss();
			break;

		case 20: // spy
			// The spy request converts subId, not holdingId, to an int with
			// NameUtils.holdingIdToInt.
			int type = NameUtils.holdingIdToInt(subId);
			controller.showSendSpiesBarbarianCamp(type);
			dismiss();
			break;

		default:
			break;
		}
	}
}
