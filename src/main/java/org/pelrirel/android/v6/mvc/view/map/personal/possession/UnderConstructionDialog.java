/*
 * Shows a map popup for a holding that is still under construction, offering only a destroy
 * action. onContentCreated first copies holdingId, x, y and holdingType from the fragment
 * arguments into fields. It then runs the base setup and fills the coordinates, distance and info
 * text from the model. The single destroy button leads onClick to the controller's destroy-info
 * call for the stored holding type and coordinates. getInitArguments selects the title and layout,
 * and asks for a neutral button labelled with the destroy string.
 */
package org.pelrirel.android.v6.mvc.view.map.personal.possession;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.map.holding.HoldingDestroyController;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.util.NumberFormatter;

public class UnderConstructionDialog
        extends GlobalMapBaseDialog<UnderConstructionEntity, HoldingDestroyController> {
    private String holdingId;
    private int tileX;
    private int tileY;
    private int holdingType;

    @Override
    public final void onContentCreated(View content) {
        Bundle args = getArguments();
        // The fields are read here, before any click can arrive, because onClick depends on all
        // four of them.
        holdingId = args.getString("holdingId");
        tileX = args.getInt("x");
        tileY = args.getInt("y");
        holdingType = args.getInt("holdingType");
        // The base setup runs before this dialog writes its own views, which is the reverse of the
        // order in MyHoldingDialog.
        super.onContentCreated(content);
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_x)).setText(String.valueOf(tileX));
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_y)).setText(String.valueOf(tileY));
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_distance))
                .setText(NumberFormatter.formatObject(model.getDistance()));
        ((TextView) content.findViewById(R.id.map_under_construction_info)).setText(model.getInfo());
    }

    @Override
    public final Bundle getInitArguments() {
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.map_under_construction_title);
        args.putInt("layout_r_id", R.layout.dialog_map_under_construction);
        // Requests a neutral button from the base dialog, whose label comes from the id put on the
        // next line.
        args.putBoolean("neutral_btn", true);
        args.putInt("neutral_btn_txt_id", R.string.map_destroy);
        return args;
    }

    @Override
    public final List<GlobalMapButton> getGlobalMapButtons() {
        // The list always holds exactly one button, the destroy button.
        List<GlobalMapButton> buttonsList = new ArrayList<>();
        GlobalMapButton destroy = new GlobalMapButton(getActivity(),
                getString(R.string.map_my_holding_destroy_button), this, R.id.map_button_destroy);
        buttonsList.add(destroy);
        return buttonsList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.map_button_destroy) {
            // Only types 3, 4 and 5 reach the controller; any other type skips straight to
            // dismiss.
            switch (holdingType) {
                case 3:
                    controller.showDestroyColonyInfo(holdingId, tileX, tileY);
                    break;
                case 4:
                    controller.showDestroyCommercialPointInfo(holdingId, tileX, tileY);
                    break;
                case 5:
                    controller.showDestroyMilitaryPointInfo(holdingId, tileX, tileY);
                    break;
            }
            dismiss();
        }
        // Base click handling runs for every view, whether or not it was the destroy button.
        super.onClick(v);
    }
}
