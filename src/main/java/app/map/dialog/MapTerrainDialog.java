/*
 * Shows a map tile's details for one of the player's own holdings and turns its buttons into
 * requests. initViews fills the coordinates, distance and title from the loaded entity, while the
 * special-resource and bonus getters feed the base fragment. getButtons2 reads the holding's id,
 * type and map coordinates from the fragment arguments into fields. onClick relies on those
 * fields, so the buttons must be built before any click arrives. Going there switches to the
 * holding's village, and destroying starts a type-specific info load whose callback is given the
 * same id and coordinates.
 */
package app.map.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.Selectable;

import java.util.ArrayList;
import java.util.List;

import quavavia.DestroyColonyCallback;
import quavavia.DestroyCommercialPointCallback;
import quavavia.DestroyController;
import quavavia.DestroyMilitaryPointCallback;
import quavavia.VillageCallback;
import terrain2.TerrainInfoFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapTerrainDialog extends TerrainInfoFragment<MyHoldingDialogEntity, DestroyController> {
    /**
     * viewX and viewY come from the entity and are the values the dialog displays; mapX and mapY
     * come from the arguments and are the values the destroy requests send.
     */
    public int viewX;
    public int viewY;
    public int mapX;
    public int mapY;
    public String holdingId;
    public int holdingType;

    @Override
    public final Bundle buildArguments() {
        // Pairs the title string and the layout with the keys the base dialog reads them from.
        return androidx.constraintlayout.core.IntPairBundles.of(R.string.map_terrain_popup_title, R.layout.dialog_map_terrain,
                "title_txt_id", "layout_r_id");
    }

    @Override
    public final void initViews(View v) {
        viewX = data.getX();
        viewY = data.getY();

        TextView x = (TextView) v.findViewById(R.id.map_terrain_txt_v_x);
        x.setText(String.valueOf(viewX));

        TextView y = (TextView) v.findViewById(R.id.map_terrain_txt_v_y);
        y.setText(String.valueOf(viewY));

        TextView distance_lbl = (TextView) v.findViewById(R.id.map_terrain_txt_v_distance_lbl);
        distance_lbl.setText(getString(R.string.map_terrain_popup_distance_lbl));

        TextView distance = (TextView) v.findViewById(R.id.map_terrain_txt_v_distance);
        Integer distanceT = data.getDistance();
        // A distance of zero hides both the value and its label. INVISIBLE, rather than GONE,
        // keeps their space in the layout.
        if (distanceT == 0) {
            distance.setVisibility(View.INVISIBLE);
            distance_lbl.setVisibility(View.INVISIBLE);
        } else
            distance.setText(NumberUtils.compactFormat.format(distanceT));

        View terrainDescLayout = v.findViewById(R.id.terrain_description_layout);
        // The description block is hidden outright, and getTerrainDescription supplies no text for
        // it.
        terrainDescLayout.setVisibility(View.GONE);
        String terrainName = data.getTerrainName();
        int power = data.getPower();

        // In right-to-left locales the power comes first, so a terrain named Plains with power 12
        // reads "12 Plains" instead of "Plains 12".
        String name = LocaleManager.isRtl ? LocaleManager.formatLocalized("%s %s", power, terrainName) : LocaleManager.formatLocalized("%s %s", terrainName, power);
        setTitle(name);
        // The base setup runs only after the title and the fields above are set.
        super.initViews(v);
    }

    @Override
    public final String getTerrainDescription() {
        return "";
    }

    @Override
    public final boolean hasSpecialResource() {
        return data.getSpecialResource() != null;
    }

    /**
     * Like the name and icon getters, this dereferences the special resource directly, so it holds
     * only when hasSpecialResource returned true.
     */
    @Override
    public final String getSpecialResourceDescription() {
        return data.getSpecialResource().getDescription();
    }

    @Override
    public final Selectable[] getTerrainBonuses() {
        return data.getTerrainBonuses();
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        // Fills the fields that onClick later reads; without this call the destroy requests would
        // send default values.
        Bundle mHoldingBundle = getArguments();
        mapX = mHoldingBundle.getInt("x");
        mapY = mHoldingBundle.getInt("y");
        holdingId = mHoldingBundle.getString("holdingId");
        holdingType = mHoldingBundle.getInt("holdingType");
        List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>(2);
        // The go-there button is always present, and the list's capacity of 2 matches the most
        // buttons it can hold.
        buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_go_there_button), this, 19));
        
        // Only types 3, 4 and 5 get a destroy button, and onClick has a request for only those
        // same types.
        switch (holdingType) {
            case 3:
            case 4:
            case 5:
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this, 26));
                break;
            default:
                break;
        }
        return buttons;
    }

    @Override
    public final String getSpecialResourceName() {
        return data.getSpecialResource().getName();
    }

    @Override
    public final int getSpecialResourceIcon() {
        return data.getSpecialResource().getSpecialResourceNameId();
    }

    @Override
    public final Bundle getExtras() {
        return getArguments();
    }
    
    @Override
    public final void onClick(View view) {
       // button ids: 19 = go there, 26 = destroy holding
       switch (view.getId()) {
       case 19:
           // Asks the map load service to switch to the holding's village, passing the config's
           // callback wrapped in a VillageCallback. The dialog then closes without calling the
           // base click handler.
           AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class, new VillageCallback(config.callback))
                   .switchToVillage(holdingId, 1);
           dismiss();
           break;
       case 26:
           // Each holding type loads its own destroy info through MyHoldingDialogService, and its
           // callback is handed the config plus the same id and coordinates.
           switch (holdingType){
               case 3:
                      AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class,
                              new DestroyColonyCallback(config, config.callback, holdingId, mapX, mapY))
                              .loadDestroyColonyInfo(holdingId, mapX, mapY);
                      break;
               case 4:
                   AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class,
                           new DestroyCommercialPointCallback(config, config.callback, holdingId, mapX, mapY))
                           .loadDestroyCommersialPointInfo(holdingId, mapX, mapY);
                   break;
               case 5:
                   AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class,
                           new DestroyMilitaryPointCallback(config, config.callback, holdingId, mapX, mapY))
                           .loadDestroyMillitaryPointInfo(holdingId, mapX, mapY);
                   break;
                   default:
           }
           // For the destroy button the dialog closes and the base handler still runs; any other
           // id falls through with no action.
           dismiss();
           super.onClick(view);
           break;
       }
        
    }
}
