/*
 * Shows a popup for a holding that is still under construction, with its map coordinates, distance
 * and a construction info line, and offers a destroy action. onDialogViewInflated copies
 * holdingId, the coordinates and holdingType from the fragment arguments into public fields that
 * onClick uses later. Because of this, the view must be inflated before the destroy button is
 * clicked. Destroying picks a callback and a MyHoldingDialogService request by holding type 3, 4
 * or 5, then dismisses the dialog.
 */
package mapdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.destroy.ColonyDestroyCallback;
import app.destroy.CommercialPointDestroyCallback;
import app.destroy.DestroyModule;
import app.destroy.MilitaryPointDestroyCallback;

import org.pelrirel.android.v6.dialog.EntityDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.util.NumberUtils;

public class UnderConstructionDialog extends EntityDialog<UnderConstructionEntity, DestroyModule> {

    public String holdingId;
    public int targetX;
    public int targetY;
    /**
     * The values 3, 4 and 5 pick the colony, commercial point and military point destroy flows;
     * any other value only dismisses the dialog.
     */
    public int holdingType;

    @Override
    public final void onDialogViewInflated(View view) {
        Bundle params = getArguments();
        holdingId = params.getString("holdingId");
        targetX = params.getInt("x");
        targetY = params.getInt("y");
        holdingType = params.getInt("holdingType");
        applyContentPadding();
        TextView mapX = (TextView) view.findViewById(R.id.map_terrain_txt_v_x);
        // Coordinates come from the arguments here, not from the entity.
        mapX.setText(String.valueOf(targetX));
        TextView mapY = (TextView) view.findViewById(R.id.map_terrain_txt_v_y);
        mapY.setText(String.valueOf(targetY));
        TextView distance = (TextView) view.findViewById(R.id.map_terrain_txt_v_distance);
        // The distance is shown even when it is zero.
        distance.setText(NumberUtils.wholeFormat.format(entity.getDistance()));
        // The distance variable is reused for the construction info view, which receives the
        // entity's terrain level.
        distance = (TextView) view.findViewById(R.id.map_under_construction_info);
        distance.setText(entity.getTerrainLevel());
    }

    @Override
    public final Bundle createDialogArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("title_txt_id", R.string.map_under_construction_title);
        bundle.putInt("layout_r_id", R.layout.dialog_map_under_construction);
        // Adds a neutral button labelled with the destroy string next to the map buttons.
        bundle.putBoolean("neutral_btn", true);
        bundle.putInt("neutral_btn_txt_id", R.string.map_destroy);
        return bundle;
    }

    @Override
    public final List<GlobalMapButton> createMapButtons() {
        ArrayList<GlobalMapButton> list = new ArrayList<>();
        // 26 is the value onClick matches to start the destroy flow.
        list.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this, 26));
        return list;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 26:
                switch (holdingType) {
                    case 3:
                        ColonyDestroyCallback colonyCallback = new ColonyDestroyCallback(controller, controller.navigationListener, holdingId, targetX, targetY);
                        AsyncServiceFactory.<MyHoldingDialogService>createAsyncService(MyHoldingDialogService.class, colonyCallback).loadDestroyColonyInfo(holdingId, targetX, targetY);

                        break;
                    case 4:
                        CommercialPointDestroyCallback commercialCallback = new CommercialPointDestroyCallback(controller, controller.navigationListener, holdingId, targetX, targetY);
                        AsyncServiceFactory.<MyHoldingDialogService>createAsyncService(MyHoldingDialogService.class, commercialCallback).loadDestroyCommersialPointInfo(holdingId, targetX, targetY);
                        break;
                    case 5:
                        MilitaryPointDestroyCallback militaryCallback = new MilitaryPointDestroyCallback(controller, controller.navigationListener, holdingId, targetX, targetY);
                        AsyncServiceFactory.<MyHoldingDialogService>createAsyncService(MyHoldingDialogService.class, militaryCallback).loadDestroyMillitaryPointInfo(holdingId, targetX, targetY);
                        break;
                    default:
                        break;
                }
                // Closes the dialog after the request starts, whether or not the holding type
                // matched.
                dismiss();
                break;

            default:
                break;
        }
        // Runs for every click, including ids other than 26.
        super.onClick(v);
    }
}
