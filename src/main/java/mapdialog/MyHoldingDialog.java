/*
 * Shows a map popup for one of the player's own holdings, with terrain coordinates, distance, a
 * name-and-level title, the entity's resources and action buttons. createMapButtons reads the
 * fragment arguments into the public target and holding fields. onClick later depends on those
 * fields, so the buttons must be built before a click is handled. The go-there button asks
 * GlobalMapLoadService to switch to the holding as a village. The destroy button is offered only
 * for holding types 3, 4 and 5; it starts a MyHoldingDialogService load with a type-specific
 * destroy callback and then closes the dialog.
 */
package mapdialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.ResourceItem;

import java.util.ArrayList;
import java.util.List;

import app.destroy.ColonyDestroyCallback;
import app.destroy.CommercialPointDestroyCallback;
import app.destroy.DestroyModule;
import app.destroy.MilitaryPointDestroyCallback;
import app.destroy.VillageDestroyCallback;

import mapbase.EntityMapDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class MyHoldingDialog extends EntityMapDialog<MyHoldingDialogEntity, DestroyModule> {

    /**
     * Map coordinates of the holding, filled from the x and y arguments in createMapButtons and
     * passed to each destroy callback and service call in onClick.
     */
    public int targetX;
    public int targetY;
    /**
     * Coordinates shown in the popup, taken from the entity when the view is inflated rather than
     * from the arguments.
     */
    public int terrainX;
    public int terrainY;
    public String holdingId;
    /**
     * Selects the destroy flow onClick runs: 3, 4 and 5 each have one, and any other value gets no
     * destroy button.
     */
    public int holdingType;

    @Override
    public final Bundle getExtraArgs() {
        // Returns the same arguments bundle that createMapButtons reads x, y, holdingId and
        // holdingType from.
        return getArguments();
    }

    @Override
    public final void onDialogViewInflated(View view) {
        terrainX = entity.getTerrainX();
        terrainY = entity.getTerrainY();
        TextView mapX = (TextView) view.findViewById(R.id.map_terrain_txt_v_x);
        mapX.setText(String.valueOf(terrainX));
        TextView mapY = (TextView) view.findViewById(R.id.map_terrain_txt_v_y);
        mapY.setText(String.valueOf(terrainY));
        TextView distanceLabel = (TextView) view.findViewById(R.id.map_terrain_txt_v_distance_lbl);
        distanceLabel.setText(getString(R.string.map_terrain_popup_distance_lbl));
        TextView distance = (TextView) view.findViewById(R.id.map_terrain_txt_v_distance);
        int distanceValue = entity.getDistance();
        // A distance of zero hides both the value and its label; INVISIBLE keeps their space in
        // the layout, unlike the GONE used for the terrain description below.
        if (distanceValue == 0) {
            distance.setVisibility(View.INVISIBLE);
            distanceLabel.setVisibility(View.INVISIBLE);
        } else {
            distance.setText(NumberUtils.wholeFormat.format(distanceValue));
        }
        View terrainLayout = view.findViewById(R.id.terrain_description_layout);
        terrainLayout.setVisibility(View.GONE);
        String name = entity.getTerrainName();
        int level = entity.getTerrainLevel();
        boolean rtl = StringFormatter.isRtl;
        // Right-to-left locales put the level first, so a terrain named Forest at level 3 gives
        // Forest 3, or 3 Forest when isRtl is set.
        String title = rtl ? StringFormatter.format("%s %s", level, name) :
                StringFormatter.format("%s %s", name, level);
        setTitle(title);
        // The base class's handling runs only after the fields, texts and title here are set.
        super.onDialogViewInflated(view);
    }

    @Override
    public final Bundle createDialogArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("title_txt_id", R.string.map_terrain_popup_title);
        bundle.putInt("layout_r_id", R.layout.dialog_map_terrain);
        return bundle;
    }

    @Override
    public final List<GlobalMapButton> createMapButtons() {
        Bundle params = getArguments();
        targetX = params.getInt("x");
        targetY = params.getInt("y");
        holdingId = params.getString("holdingId");
        holdingType = params.getInt("holdingType");
        // A capacity of two fits the go-there button plus at most one destroy button.
        ArrayList<GlobalMapButton> mapButtons = new ArrayList<>(2);
        // The numbers 19 and 26 passed to the buttons are the values onClick switches on.
        mapButtons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_go_there_button), this, 19));
        switch (holdingType) {
            case 3:
            case 5:
            case 4:
                mapButtons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this, 26));
                break;
            default:
                break;
        }
        return mapButtons;
    }

    @Override
    public final boolean hasHolding() {
        // The label, name and level getters below dereference getHolding without this check, so
        // they rely on a holding being present.
        return entity.getHolding() != null;
    }

    @Override
    public final String getHoldingLabel() {
        return entity.getHolding().getTypeName();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 26:
                switch (holdingType) {
                    case 3:
                        final ColonyDestroyCallback destroyColonyServiceCallback = new ColonyDestroyCallback(controller, controller.navigationListener, holdingId, targetX, targetY);
                        AsyncServiceFactory.<MyHoldingDialogService>createAsyncService(MyHoldingDialogService.class, destroyColonyServiceCallback).loadDestroyColonyInfo(holdingId, targetX, targetY);
                        break;
                    case 4:
                        CommercialPointDestroyCallback destroyCallback = new CommercialPointDestroyCallback(controller, controller.navigationListener, holdingId, targetX, targetY);
                        AsyncServiceFactory.<MyHoldingDialogService>createAsyncService(MyHoldingDialogService.class, destroyCallback).loadDestroyCommersialPointInfo(holdingId, targetX, targetY);
                        break;
                    case 5:
                        MilitaryPointDestroyCallback militaryDestroyCallback = new MilitaryPointDestroyCallback(controller, controller.navigationListener, holdingId, targetX, targetY);
                        AsyncServiceFactory.<MyHoldingDialogService>createAsyncService(MyHoldingDialogService.class, militaryDestroyCallback).loadDestroyMillitaryPointInfo(holdingId, targetX, targetY);
                        break;
                    default:
                        break;
                }
                // The dialog closes and the base click handling runs even for a holding type that
                // has no destroy flow.
                dismiss();
                super.onClick(v);
                break;
            case 19:
                // Going to the holding calls switchToVillage with 1 as its second argument and
                // then closes the dialog; unlike the destroy path, super.onClick is not called.
                AsyncServiceFactory.<GlobalMapLoadService>createAsyncService(GlobalMapLoadService.class, new VillageDestroyCallback(controller.navigationListener)).
                        switchToVillage(holdingId, 1);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public final String getHoldingName() {
        return entity.getHolding().getName();
    }

    @Override
    public final int getHoldingLevel() {
        return entity.getHolding().getLevel();
    }

    @Override
    public final String getSubtitle() {
        return "";
    }

    @Override
    public final ResourceItem[] getResourceItems() {
        return entity.getResources();
    }
}
