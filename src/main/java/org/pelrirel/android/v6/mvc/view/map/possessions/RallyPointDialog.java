/*
 * Shows a map dialog for a rally point, titled with its name. The shared layout shows the
 * coordinates, the distance and the owning alliance, whose name is made clickable. The buttons
 * depend on model.isOwn: one's own rally point offers donate army, when allowed, and go there. Any
 * other rally point offers attack, spy and bookmark according to the model's flags. onClick passes
 * each button's number, plus the alliance name's id 21, to RallyPointController and then dismisses
 * the dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import org.pelrirel.android.v6.util.NameUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.map.holding.options.RallyPointController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public class RallyPointDialog extends GlobalMapBaseDialog<RallyPointEntity,RallyPointController> {

    /**
     * Filled from the dialog's arguments in onContentCreated and used when a button is clicked.
     */
    private int targetX;
    private int targetY;
    private String holdingId;

    @Override
    public final Bundle getInitArguments() {
        Bundle params = new Bundle();
        // The empty title is replaced with model.name in onContentCreated.
        params.putString("title_txt", "");
        params.putInt("layout_r_id_scrollable", R.layout.view_map_rally_point_dialog);
        return params;
    }

    @Override
    public final void onContentCreated(View dialogView) {
        Bundle arguments = getArguments();
        targetX = arguments.getInt("x");
        targetY = arguments.getInt("y");
        holdingId = arguments.getString("holdingId");

        // Fields and title are set before the views are filled, and super.onContentCreated runs
        // last.
        setTitle(model.name);

        TextView tvX = (TextView) dialogView.findViewById(R.id.x);
        tvX.setText(String.valueOf(targetX));
        TextView tvY = (TextView) dialogView.findViewById(R.id.y);
        tvY.setText(String.valueOf(targetY));

        TextView tvDistance = (TextView) dialogView.findViewById(R.id.tvDistance);
        tvDistance.setText(String.valueOf(model.distance));

        // Rally points show no level or name row, so both the label and its value view are hidden.
        TextView tvUserName  = (TextView) dialogView.findViewById(R.id.user_name);
        tvUserName.setVisibility(android.view.View.GONE);
        dialogView.findViewById(R.id.tvName).setVisibility(android.view.View.GONE); // the name's value goes with its label

        String owner = model.allianceName;
        TextView allianceName = (TextView) dialogView.findViewById(R.id.tvAlliance);
        allianceName.setText(owner);
        // The alliance name doubles as a button for showing the alliance members
        allianceName.setId(21);
        ViewUtils.setClickableStyle(getActivity(), allianceName, this, false);

        super.onContentCreated(dialogView);
    }

    @Override
    public final List<GlobalMapButton> getGlobalMapButtons() {
        List<GlobalMapButton> buttonsList = new ArrayList<GlobalMapButton>();
        // An own rally point always gets go there, and gets donate only when canDonate is set. Any
        // other rally point gets only the buttons its flags allow, which may be none.
        if (model.isOwn) {
            if (model.canDonate) {
                GlobalMapButton donateArmyButton = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_donate_army), this, 17);
                buttonsList.add(donateArmyButton);
            }
            GlobalMapButton goThereButton = new GlobalMapButton(getActivity(),
                    getString(R.string.go_there), this, 19);
            buttonsList.add(goThereButton);
        } else {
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
        super.onClick(v);
        switch (v.getId()) {
            case 19:
                // Opens the holding by its id with mode 2 and closes the dialog.
                controller.openVillage(holdingId, 2);
                dismiss();
                break;
            case 17:
                // The donate screen receives the distance and the holding id in a bundle, and the
                // holding id also as a separate argument.
                int distance = model.distance;
                String holding_id = holdingId;
                Bundle donateBundle = new Bundle();
                donateBundle.putInt("distance", distance);
                donateBundle.putString("holdingId", String.valueOf(holding_id));
                controller.showDonateArmy(holdingId,donateBundle);
                dismiss();
                break;
            case 15:
                controller.addTerrainBookmark(holdingId, targetX, targetY);
                dismiss();
                break;
            case 18:
                Bundle attackBundle = new Bundle();
                // Unlike an NPC attack, this bundle uses holding type 21, targets holdingId and
                // sets no attack_type key.
                attackBundle.putInt("attack_holding_type", 21);
                attackBundle.putString("attack_target_id", holdingId);
                attackBundle.putBoolean("attack_from_global_map", true);
                controller.showAttack(attackBundle);
                dismiss();
                break;
            case 20:
                // The spy screen takes the holding id converted to an int holding type.
                int holdingType = NameUtils.holdingIdToInt(holdingId);
                controller.showSendSpiesRallyPoint(holdingType, targetX, targetY);
                dismiss();
                break;
            case 21:
                // The alliance comes from the model's id, not from the clicked alliance name text.
                int alianceId = model.allianceId;
                controller.showWeldaTec(alianceId);
                dismiss();
                break;
        }
    }
}
