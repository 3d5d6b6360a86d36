/*
 * Shows the map's found-object options dialog: it reveals one layout button for each recognised
 * action in the terrain model's foundActions and routes a tap either to the matching controller
 * load call or to an error dialog. onContentCreated reads x, y and holdingId from the fragment
 * arguments, makes each matched button visible, writes a localized disabledReason onto the action
 * item and stores that item as the button's tag. onClick reads the tag back, so it depends on
 * onContentCreated having run for that button. getInitArguments supplies the title string id and
 * layout id under the keys title_txt_id and layout_r_id.
 */
package org.pelrirel.android.v6.mvc.view.map.found;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundInfoController;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;

public class FoundObjectDialog extends ModelControllerDialog<TerrainEntity, FoundInfoController> implements View.OnClickListener {

    /**
     * Tile coordinates taken from the arguments and passed unchanged to every controller call.
     */
    private int posX, posY;
    private String holdingId;

    @Override
    public final void onContentCreated(View dialogView) {
        Bundle arguments = getArguments();
        posX = arguments.getInt("x");
        posY = arguments.getInt("y");
        holdingId = arguments.getString("holdingId");

        // When the model has no foundActions, no button is made visible or given a listener.
        TerrainEntity.FoundActionsItem[] foundActions = model.foundActions;
        if (foundActions != null) {
            for (TerrainEntity.FoundActionsItem action : foundActions) {
                int buttonId;
                // Maps the action name to its button id; an unrecognised name hits continue, so
                // that action gets no button, tag or reason.
                switch (action.getAction()) {
                    case "viewColonizeTerrain":
                        buttonId = R.id.found_object_found_colony_button;
                        break;
                    case "viewMilitaryPostFoundation":
                        buttonId = R.id.found_object_found_mililtary_post_button;
                        break;
                    case "viewTradingPostFoundation":
                        buttonId = R.id.found_object_found_trade_post_button;
                        break;
                    case "doRallyPointFoundation":
                        buttonId = R.id.found_object_found_rally_point_button;
                        break;
                    case "showTerrainAnnexInfo":
                        buttonId = R.id.found_object_annex_province_button;
                        break;
                    default:
                        continue;
                }
                Button viewById = (Button) dialogView.findViewById(buttonId);
                viewById.setVisibility(View.VISIBLE);
                int index;
                // Maps the same five names to an index 0 to 4 that picks the disabled-action
                // message, e.g. "doRallyPointFoundation" gives 3 and so the rally-point text.
                switch (action.getAction()) {
                    case "showTerrainAnnexInfo":
                        index = 0;
                        break;
                    case "viewColonizeTerrain":
                        index = 1;
                        break;
                    case "viewMilitaryPostFoundation":
                        index = 2;
                        break;
                    case "doRallyPointFoundation":
                        index = 3;
                        break;
                    case "viewTradingPostFoundation":
                        index = 4;
                        break;
                    default:
                        index = -1;
                        break;
                }
                // Message shown when the player taps a disabled action
                String reason;
                switch (index) {
                    case 0:
                        reason = getString(R.string.map_disabled_action_annex);
                        break;
                    case 1:
                        reason = getString(R.string.map_disabled_action_colonize);
                        break;
                    case 2:
                        reason = getString(R.string.map_disabled_action_military_post_foundation);
                        break;
                    case 3:
                        reason = getString(R.string.map_disabled_action_rally_point_foundation);
                        break;
                    case 4:
                        reason = getString(R.string.map_disabled_action_trade_post_foundation);
                        break;
                    default:
                        reason = "";
                }
                // The reason is written onto the action object itself, so onClick can read it
                // later through getDisabledReason on the tag.
                action.disabledReason = reason;
                // The tag carries the whole action item; onClick casts it back to
                // FoundActionsItem.
                viewById.setTag(action);
                viewById.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        TerrainEntity.FoundActionsItem tag = (TerrainEntity.FoundActionsItem) v.getTag();
        // An enabled action dispatches by button id and closes this dialog; a disabled one only
        // shows its reason and leaves this dialog open.
        if (!tag.getIsDisabled()) {
            int id = v.getId();
            Bundle arguments = getArguments();
            TerrainEntity.SpecialResource specialResource = model.specialResource;
            // The special resource id is added to the fragment's own argument bundle, which is
            // then handed to the controller; the rally-point call receives no arguments, so it
            // never gets this id.
            if (specialResource != null) {
                arguments.putInt("specialResourceId", specialResource.getId());
            }
            switch (id) {
                case R.id.found_object_found_colony_button:
                    controller.loadColonyInfo(posX, posY, arguments);
                    break;
                case R.id.found_object_found_trade_post_button:
                    controller.loadCommercialPointInfo(posX, posY, arguments);
                    break;
                case R.id.found_object_found_mililtary_post_button:
                    controller.loadMilitaryPointInfo(posX, posY, arguments);
                    break;
                case R.id.found_object_found_rally_point_button:
                    controller.loadRallyPointInfo(posX, posY);
                    break;
                case R.id.found_object_annex_province_button:
                    controller.loadAnnexInfo(posX, posY, arguments);
                    break;
                default:
                    break;
            }
            // Reached for every enabled tap, including an id that matches no case.
            dismiss();
        } else {
            // The error dialog shows under the tag "error_dialog" on this dialog's fragment
            // manager.
            ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(tag.getDisabledReason());
            FragmentManager fragmentManager = getFragmentManager();
            dialog.show(fragmentManager, "error_dialog");
        }
    }

    @Override
    public final Bundle getInitArguments() {
        Bundle arg = new Bundle();
        arg.putInt("title_txt_id", R.string.map_found_object);
        arg.putInt("layout_r_id", R.layout.dialog_map_found_object_options);
        return arg;
    }
}
