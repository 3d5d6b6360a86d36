/*
 * Shows a holding that is still being built, with its coordinates, distance and info text, and
 * lets the player start destroying it. initViews reads the holding id, type and map coordinates
 * from the fragment arguments and keeps them in fields, which onClick later sends. The destroy
 * request picks its service method and callback by holding type, in the same way as the terrain
 * dialog.
 */
package app.map.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.GlobalMapDialog;
import quavavia.DestroyColonyCallback;
import quavavia.DestroyCommercialPointCallback;
import quavavia.DestroyController;
import quavavia.DestroyMilitaryPointCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.util.NumberUtils;

public class UnderConstructionDialog extends GlobalMapDialog<UnderConstructionEntity, DestroyController> {
    public String holdingId;
    public int mapX;
    public int mapY;
    public int holdingType;

    @Override
    public final Bundle buildArguments() {
        Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.map_under_construction_title,
                R.layout.dialog_map_under_construction, "title_txt_id", "layout_r_id");

        // Enables the base dialog's neutral button and labels it with the destroy text.
        args.putBoolean("neutral_btn", true);
        args.putInt("neutral_btn_txt_id", R.string.map_destroy);
        return args;
    }

    @Override
    public final void initViews(View v) {
        // This must run before any click, since onClick reads the fields set here.
        Bundle dialogArgs = getArguments();
        holdingId = dialogArgs.getString("holdingId");
        mapX = dialogArgs.getInt("x");
        mapY = dialogArgs.getInt("y"); 
        holdingType = dialogArgs.getInt("holdingType");
        adjustPadding();
        TextView scrX = (TextView) v.findViewById(R.id.map_terrain_txt_v_x);
        // Unlike the terrain dialog, the coordinates shown are the argument values, not ones taken
        // from the entity.
        scrX.setText(String.valueOf(mapX));
        TextView scrY = (TextView) v.findViewById(R.id.map_terrain_txt_v_y);
        scrY.setText(String.valueOf(mapY));
        TextView distanceT = (TextView) v.findViewById(R.id.map_terrain_txt_v_distance);
        Integer distance = data.getDistance();
        // The helper is given the number format, the distance and its text view, and returns the
        // info view found under the given id.
        TextView info = (TextView) androidx.constraintlayout.core.CountRows.showCountAndFind(NumberUtils.compactFormat, distance, distanceT, v,
                R.id.map_under_construction_info);
        info.setText(data.getInfo());
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>();
        // There is a single destroy button whatever the holding type. Types other than 3, 4 and 5
        // send no request on click but still close the dialog.
        buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this, 26));
        return buttons;
    }

    @Override
    public final void onClick(View view) {
       // 26 = destroy holding button id
       switch (view.getId()) {
       case 26:
           // Each type gets its own callback, built from the config and the same id and
           // coordinates that the request sends.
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
           }
           dismiss();
           break;
       }
       // The base handler runs for every click here, including ids this switch does not handle.
       super.onClick(view);
       
    }
}
