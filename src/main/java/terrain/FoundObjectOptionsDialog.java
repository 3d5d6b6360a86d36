/*
 * Offers the actions that can be taken on a found map square. initViews reads the x and y
 * arguments and, for each action type it knows, shows the matching button, stores a disabled
 * message on the action and tags the button with it. onClick reads that tag back. An enabled
 * action adds any special resource id to the arguments, asks the found-options service for the
 * matching information through a callback for that type, and dismisses the dialog. A disabled one
 * opens an error dialog with the stored message.
 */
package terrain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

import app.dialogs.BaseLoadingDialog;

import mapcontrol.AnnexInfoCallback;
import mapcontrol.BuyClickListener;
import mapcontrol.CafeBazaarLanguageSelector;
import org.pelrirel.android.v6.mvc.view.viber.ChestClickListener;
import mapcontrol.MilitaryPostCallback;
import mapcontrol.PlayerListener;

public class FoundObjectOptionsDialog extends BaseLoadingDialog<TerrainEntity, PlayerListener> implements View.OnClickListener {
    /**
     * Coordinates of the square, read from the arguments in initViews and used by every request in
     * onClick.
     */
    public int targetX;
    public int targetY;

    @Override
    public final void initViews(View view) {
        Bundle args = getArguments();
        targetX = args.getInt("x");
        targetY = args.getInt("y");
        args.getString("holdingId");

        // Null actions leave every button as the layout defines it.
        TerrainEntity.FoundActionsItem[] actions = data.getFoundActions();
        if(actions != null) {
            for(TerrainEntity.FoundActionsItem action : actions) {
                int btnId;
                // Unknown types skip to the next action through continue, so they get no button,
                // message or listener.
                switch(action.getType()) {
                    case "viewColonizeTerrain":
                        btnId = R.id.found_object_found_colony_button;
                        break;
                    case "viewMilitaryPostFoundation":
                        btnId = R.id.found_object_found_mililtary_post_button;
                        break;
                    case "doRallyPointFoundation":
                        btnId = R.id.found_object_found_rally_point_button;
                        break;
                    case "viewTradingPostFoundation":
                        btnId = R.id.found_object_found_trade_post_button;
                        break;
                    case "showTerrainAnnexInfo":
                        btnId = R.id.found_object_annex_province_button;
                        break;
                    default:
                        continue;
                }

                // Only buttons for the listed types are made visible here.
                Button btn = (Button) view.findViewById(btnId);
                btn.setVisibility(View.VISIBLE);

                String suffix;
                // Every known action gets its disabled message, whether or not it is disabled, so
                // onClick can show it later.
                switch (action.getType()) {
                    case "viewColonizeTerrain":
                        suffix = getString(R.string.map_disabled_action_colonize);
                        break;
                    case "viewMilitaryPostFoundation":
                        suffix = getString(R.string.map_disabled_action_military_post_foundation);
                        break;
                    case "doRallyPointFoundation":
                        suffix = getString(R.string.map_disabled_action_rally_point_foundation);
                        break;
                    case "viewTradingPostFoundation":
                        suffix = getString(R.string.map_disabled_action_trade_post_foundation);
                        break;
                    case "showTerrainAnnexInfo":
                        suffix = getString(R.string.map_disabled_action_annex);
                        break;
                    default:
                        suffix = "";
                }

                action.setDisabledMessage(suffix);
                // The tag carries the action to onClick, which casts it back.
                btn.setTag(action);
                btn.setOnClickListener(this);
            }
        }
    }

    @Override
    public final Bundle buildArguments() {
        // Packs the title string and layout resource ids under the keys given.
        return androidx.constraintlayout.core.IntPairBundles.of(R.string.map_found_object, R.layout.dialog_map_found_object_options,
                "title_txt_id", "layout_r_id");
    }

    @Override
    public final void onClick(View v) {
        TerrainEntity.FoundActionsItem action = (TerrainEntity.FoundActionsItem) v.getTag();
        // Disabled actions never reach a service; the user sees the stored message instead.
        if(!action.isDisabled()) {
            int id = v.getId();
            Bundle params = getArguments();
            TerrainEntity.SpecialResource specialRes = data.getSpecialResource();
            // The special resource id is written into the bundle returned by getArguments, which
            // is then handed to the callbacks below.
            if(specialRes != null) {
                params.putInt("specialResourceId", specialRes.getId());
            }

            // The button id picks both the service request and the callback type. The annex and
            // colony requests also pass a flag, false and true respectively.
            if(id == R.id.found_object_annex_province_button) {
                PlayerListener lis = config;
                int x = targetX;
                int y = targetY;
                AsyncServiceFactory.getFoundOptionsService(new AnnexInfoCallback(params, lis.callback))
                        .loadAnnexInformation(x, y, false);
            } else if(id == R.id.found_object_found_colony_button) {
                PlayerListener lis = config;
                int x = targetX;
                int y = targetY;
                AsyncServiceFactory.getFoundOptionsService(new ChestClickListener(params, lis.callback))
                        .loadFoundColonyInformation(x, y, true);
            } else if(id == R.id.found_object_found_trade_post_button) {
                PlayerListener lis = config;
                int x = targetX;
                int y = targetY;
                AsyncServiceFactory.getFoundOptionsService(new CafeBazaarLanguageSelector(params, lis.callback))
                        .loadFoundCommercialPointInfo(x, y);
            } else if(id == R.id.found_object_found_mililtary_post_button) {
                PlayerListener lis = config;
                int x = targetX;
                int y = targetY;
                AsyncServiceFactory.getFoundOptionsService(new MilitaryPostCallback(params, lis.callback))
                        .loadFoundMilitaryPointInfo(x, y);
            } else if(id == R.id.found_object_found_rally_point_button) {
                PlayerListener lis = config;
                int x = targetX;
                int y = targetY;
                // Unlike the other branches, this callback gets the listener itself rather than
                // the arguments bundle.
                AsyncServiceFactory.getFoundOptionsService(new BuyClickListener(lis, lis.callback))
                        .loadFoundRallyPointInfo(x, y);
            }

            // The dialog closes after any enabled click, including one whose id matches none of
            // the branches.
            dismiss();
        } else {
            DialogFactory.createErrorDialog(action.getDisabledMessage()).show(getFragmentManager(), "error_dialog");
        }
    }
}
