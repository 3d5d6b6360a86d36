/*
 * Shows a map popup for a holding the player owns, reusing the terrain popup layout.
 * onContentCreated fills the coordinates, distance and title from the model, hides the terrain
 * description, and then lets AbstractTerrainDialog fill the special resource and bonus list.
 * getGlobalMapButtons copies x, y, holdingId and holdingType from the fragment arguments into
 * fields. It builds a go-there button, plus a destroy button for holding types 3, 4 and 5. onClick
 * reads those fields, which are assigned only in getGlobalMapButtons, so the buttons must be built
 * before any click is handled.
 */
package org.pelrirel.android.v6.mvc.view.map.personal.possession;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.controller.map.holding.HoldingDestroyController;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.AbstractTerrainDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;

public class MyHoldingDialog extends AbstractTerrainDialog<MyHoldingDialogEntity, HoldingDestroyController> {
    private String holdingId;
    private int holdingType;
    private int originX;
    private int originY;
    private int entityX;
    private int entityY;

    @Override
    public final void onContentCreated(View content) {
        // The shown coordinates come from the model, while originX and originY, which are passed
        // to the destroy calls, come from the fragment arguments.
        entityX = model.x;
        entityY = model.y;
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_x)).setText(String.valueOf(entityX));
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_y)).setText(String.valueOf(entityY));
        TextView distanceLbl = (TextView) content.findViewById(R.id.map_terrain_txt_v_distance_lbl);
        distanceLbl.setText(getString(R.string.map_terrain_popup_distance_lbl));
        TextView distance = (TextView) content.findViewById(R.id.map_terrain_txt_v_distance);
        int distanceValue = model.distance;
        // A distance of 0 hides both the value and its label; INVISIBLE keeps their space in the
        // layout, unlike GONE.
        if (distanceValue == 0) {
            distance.setVisibility(View.INVISIBLE);
            distanceLbl.setVisibility(View.INVISIBLE);
        } else {
            distance.setText(NumberFormatter.formatObject(distanceValue));
        }
        // The description block is removed entirely, so the empty string from getTerrainType is
        // never seen.
        content.findViewById(R.id.terrain_description_layout).setVisibility(View.GONE);
        String title;
        // This local String shadows the int holdingType field, which is still unset at this point.
        String holdingType = model.holdingType;
        int holdingNumber = model.holdingNumber;
        // Only the word order changes: with type "Colony" and number 2 the title is "2 Colony"
        // when the pattern is switched, and "Colony 2" otherwise.
        if (CustomLocaleUtil.shouldSwitchPattern()) {
            title = CustomLocaleUtil.formatWithLocale("%s %s", holdingNumber, holdingType);
        } else {
            title = CustomLocaleUtil.formatWithLocale("%s %s", holdingType, holdingNumber);
        }
        setTitle(title);
        // The base class runs last, filling the special resource views and the bonus list after
        // this dialog's own views.
        super.onContentCreated(content);
    }

    @Override
    public final boolean hasSpecialResource() {
        // The three getters below dereference specialResource without a check, because the base
        // class calls them only when this returns true.
        return model.specialResource != null;
    }

    @Override
    public final String getSpecialResourceName() {
        return model.specialResource.getName();
    }

    @Override
    public final int getSpecialResourceNameId() {
        return model.specialResource.getSpecialResourceNameId();
    }

    @Override
    public final String getSpecialResourceDescription() {
        return model.specialResource.getDescription();
    }

    @Override
    public final String getTerrainType() {
        // The description layout is hidden in onContentCreated, so no terrain type text is needed.
        return "";
    }

    @Override
    public final org.pelrirel.android.v6.custom.adapter.Labeled[] getTerrainBonuses() {
        return model.terrainBonuses;
    }

    @Override
    public final List<GlobalMapButton> getGlobalMapButtons() {
        // The arguments bundle is assumed present; the fields set here are the ones onClick uses
        // later.
        Bundle args = getArguments();
        originX = args.getInt("x");
        originY = args.getInt("y");
        holdingId = args.getString("holdingId");
        holdingType = args.getInt("holdingType");
        // Capacity 2 matches the most buttons this method can add.
        List<GlobalMapButton> buttonsList = new ArrayList<>(2);
        GlobalMapButton goTo = new GlobalMapButton(getActivity(),
                getString(R.string.map_my_holding_go_there_button), this, R.id.map_button_go_there);
        buttonsList.add(goTo);
        // These three types are exactly the cases onClick maps to a controller destroy call.
        if (holdingType == 3 || holdingType == 5
                || holdingType == 4) {
            GlobalMapButton destroy = new GlobalMapButton(getActivity(),
                    getString(R.string.map_my_holding_destroy_button), this, R.id.map_button_destroy);
            buttonsList.add(destroy);
        }
        return buttonsList;
    }

    @Override
    public final Bundle getResultArgs() {
        return getArguments();
    }

    //region Click listeners

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.map_button_go_there:
                // The go-there path dismisses without calling super.onClick, unlike the destroy
                // path.
                controller.showVillage(holdingId, 1);
                dismiss();
                break;
            case R.id.map_button_destroy:
                // There is no default case, so any other type makes no controller call but still
                // dismisses.
                switch (holdingType) {
                    case 3:
                        controller.showDestroyColonyInfo(holdingId, originX, originY);
                        break;
                    case 4:
                        controller.showDestroyCommercialPointInfo(holdingId, originX, originY);
                        break;
                    case 5:
                        controller.showDestroyMilitaryPointInfo(holdingId, originX, originY);
                        break;
                }
                dismiss();
                // The base click handling runs only for the destroy button, after the dialog is
                // dismissed.
                super.onClick(v);
                break;
        }
    }

    //endregion

    @Override
    public final Bundle getInitArguments() {
        // The base dialog reads these keys to pick the popup title and the layout to inflate.
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.map_terrain_popup_title);
        args.putInt("layout_r_id", R.layout.dialog_map_terrain);
        return args;
    }
}
