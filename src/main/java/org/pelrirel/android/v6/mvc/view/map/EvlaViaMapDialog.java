/*
 * Shows a map dialog for a single target, with its remaining hit points and title taken from the
 * model, plus attack and bookmark actions. getInitArguments supplies the title resource and
 * scrollable layout. onContentCreated stores the map coordinates and holding id from the fragment
 * arguments, and onClick later reads them. getGlobalMapButtons builds buttons tagged 18 and 15,
 * and onClick switches on those same values to hand the request to the controller and close the
 * dialog.
 */
package org.pelrirel.android.v6.mvc.view.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.map.AttackController;
import org.pelrirel.android.v6.mvc.entity.map.EvlaViaMapEntity;

public class EvlaViaMapDialog extends
        GlobalMapBaseDialog<EvlaViaMapEntity, AttackController> {
	/**
	 * mapX, mapY and holdingId stay at their defaults (0, 0, null) until onContentCreated copies
	 * them from the arguments, so onClick relies on that method having run first.
	 */
	private int mapX;
	private int mapY;
	private String holdingId;

    @Override
    public final Bundle getInitArguments() {
        Bundle params = new Bundle();
        params.putInt("title_txt_id", R.string.world_boss_title);
        params.putInt("layout_r_id_scrollable",
                R.layout.world_boss_map_dialog);
        return params;
    }

    @Override
    public final void onContentCreated(View dialogView) {
        super.onContentCreated(dialogView);
        Bundle args = getArguments();
        mapX = args.getInt("x");
        mapY = args.getInt("y");
        holdingId = args.getString("holdingId");

		EvlaViaMapEntity.Info info = model.hitPointsInfo;
		// When hitPointsInfo is null, both hit-point text views keep whatever the layout gives
		// them.
		if (info != null) {
            String remainingHitPointsStr = info.text;
			TextView remainingHitPointsStrView = (TextView) dialogView
                    .findViewById(R.id.world_boss_remaining_hit_points_str);
			remainingHitPointsStrView.setText(remainingHitPointsStr);

            String remainingHitPoints = info.value;
			TextView remainingHitPointsView = (TextView) dialogView
                    .findViewById(R.id.world_boss_remaining_hit_points);
			remainingHitPointsView.setText(remainingHitPoints);
		}

		String title = model.name;
		setTitle(title);
	}

    @Override
    public final List<GlobalMapButton> getGlobalMapButtons() {
        // Buttons are added in check order, attack before bookmark; the list is empty when
        // availableActions is null or both flags are false.
        List<GlobalMapButton> buttonsList = new ArrayList<GlobalMapButton>();
        EvlaViaMapEntity.Actions availableActions = model.availableActions;
		if (availableActions != null) {
            if (availableActions.canAttack) {
                // The last argument, 18, is the value onClick's first case matches against
                // v.getId(); the bookmark button below uses 15 the same way.
                GlobalMapButton attackButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_attack), this,
                        18);
                buttonsList.add(attackButton);
            }
            if (availableActions.canAddBookmark) {
                GlobalMapButton attackButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_bookmark), this,
                        15);
                buttonsList.add(attackButton);
			}
		}
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		// The base handler runs for every click, including ids this switch ignores.
		super.onClick(v);
		switch (v.getId()) {
		case 18: // attack
			// The request targets holdingId and is marked as coming from the global map; the
			// controller gets the whole bundle, then the dialog closes.
			Bundle bundle = new Bundle();
			bundle.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true);
			bundle.putString("attack_target_id", holdingId);
			bundle.putInt("attack_holding_type", 9);
			bundle.putBoolean("attack_from_global_map", true);
			bundle.putBoolean("turn_into_dormelix_attack_annex", true);
			bundle.putInt("attack_type", 1);
			controller.loadAttack(bundle);
			dismiss();
			break;

		case 15: // bookmark
			// Bookmarking reuses the coordinates and id stored in onContentCreated rather than
			// reading the model.
			controller.addTerrainBookmark(holdingId, mapX, mapY);
			dismiss();
			break;
		default:
			break;
		}
	}
}
