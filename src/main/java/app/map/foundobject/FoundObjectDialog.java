/*
 * Builds a dialog of action buttons for a found map object at the x and y passed in the arguments.
 * onDialogViewInflated shows only the buttons whose action types the TerrainEntity lists, tagging
 * each button with its action item and a disabled-reason text. onClick reads that tag: an enabled
 * action starts the matching found-options service request with a callback and then dismisses the
 * dialog, while a disabled one opens an error dialog with the stored reason.
 */
package app.map.foundobject;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.core.IntPairBundles;

import app.map.AnnexCallback;
import app.map.AnnexDetailCallback;
import map.CommercialPointCallback;
import map.FoundObjectController;
import map.MilitaryPointCallback;
import app.map.holdings.RallyPointCallback;

import app.ui3.PlayerDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public class FoundObjectDialog extends PlayerDialog<TerrainEntity, FoundObjectController> implements View.OnClickListener {

    /**
     * Read from the arguments on inflate and used as the target of every request sent from
     * onClick.
     */
    public int targetX;
    public int targetY;

    @Override
    public final Bundle getNoFrameArguments() {
        // Pairs the title string id and the layout id with the keys title_txt_id and layout_r_id.
        return IntPairBundles.of(R.string.map_found_object, R.layout.dialog_map_found_object_options, "title_txt_id", "layout_r_id");
    }

    @Override
    public final void onDialogViewInflated(View rootView) {
        Bundle arguments = getArguments();
        targetX = arguments.getInt("x");
        targetY = arguments.getInt("y");
        String holdingId = arguments.getString("holdingId");

        TerrainEntity.FoundActionsItem[] items = entity.getFoundActions();

        // Without found actions every button keeps its layout visibility and has no listener.
        if (items == null) {
            return;
        }
        int buttonId;
        for (TerrainEntity.FoundActionsItem item : items) {
            // Unknown action types hit continue, so they get no button, reason message or
            // listener.
            switch (item.getType()) {
                case "showTerrainAnnexInfo":
                    buttonId = R.id.found_object_annex_province_button;
                    break;
                case "viewColonizeTerrain":
                    buttonId = R.id.found_object_found_colony_button;
                    break;
                case "viewTradingPostFoundation":
                    buttonId = R.id.found_object_found_trade_post_button;
                    break;
                case "viewMilitaryPostFoundation":
                    buttonId = R.id.found_object_found_mililtary_post_button;
                    break;
                case "doRallyPointFoundation":
                    buttonId = R.id.found_object_found_rally_point_button;
                    break;
                default:
                    continue;
            }

            // The layout must contain a button for each mapped id, since the result is used
            // without a null check.
            Button actionButton = (Button) rootView.findViewById(buttonId);
            actionButton.setVisibility(View.VISIBLE);
            String reasonMessage = "";
            // The reason text is stored on every shown item, disabled or not; onClick only reads
            // it when isDisabled is true.
            switch (item.getType()) {
                case "showTerrainAnnexInfo":
                    reasonMessage = getString(R.string.map_disabled_action_annex);
                    break;
                case "viewColonizeTerrain":
                    reasonMessage = getString(R.string.map_disabled_action_colonize);
                    break;
                case "viewTradingPostFoundation":
                    reasonMessage = getString(R.string.map_disabled_action_trade_post_foundation);
                    break;
                case "viewMilitaryPostFoundation":
                    reasonMessage = getString(R.string.map_disabled_action_military_post_foundation);
                    break;
                case "doRallyPointFoundation":
                    reasonMessage = getString(R.string.map_disabled_action_rally_point_foundation);
                    break;
            }
            item.setDisabledMessage(reasonMessage);
            // The item rides on the button tag, so onClick needs no lookup to find its action.
            actionButton.setTag(item);
            actionButton.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        TerrainEntity.FoundActionsItem item = (TerrainEntity.FoundActionsItem) view.getTag();
        // Disabled actions stay visible and clickable; a click shows the reason set in
        // onDialogViewInflated.
        if (!item.isDisabled()) {
            int wasClicked = view.getId();
            Bundle arguments = getArguments();
            // specialResourceId is put into the arguments bundle before it is handed to the
            // callback, so later getArguments reads also see it.
            TerrainEntity.SpecialResource specialResource = entity.getSpecialResource();
            if (specialResource != null) {
                arguments.putInt("specialResourceId", specialResource.getId());
            }
            // Dispatch goes by button id, matching the ids chosen in onDialogViewInflated, and
            // each action uses its own callback type.
            if (wasClicked == R.id.found_object_annex_province_button) {
                AsyncServiceFactory
                        .getFoundOptionsService(new AnnexCallback(arguments, controller.navigationListener))
                        .loadAnnexInformation(targetX, targetY, false);
            } else if (wasClicked == R.id.found_object_found_colony_button) {
                AsyncServiceFactory
                        .getFoundOptionsService(new AnnexDetailCallback(arguments, controller.navigationListener))
                        .loadFoundColonyInformation(targetX, targetY, true);
            } else if (wasClicked == R.id.found_object_found_trade_post_button) {
                AsyncServiceFactory
                        .getFoundOptionsService(new CommercialPointCallback(arguments, controller.navigationListener))
                        .loadFoundCommercialPointInfo(targetX, targetY);
            } else if (wasClicked == R.id.found_object_found_mililtary_post_button) {
                AsyncServiceFactory
                        .getFoundOptionsService(new MilitaryPointCallback(arguments, controller.navigationListener))
                        .loadFoundMilitaryPointInfo(targetX, targetY);
            } else if (wasClicked == R.id.found_object_found_rally_point_button) {
                // The rally point callback receives the controller itself instead of the arguments
                // bundle.
                FoundObjectController foundController = controller;
                AsyncServiceFactory
                        .getFoundOptionsService(new RallyPointCallback(foundController, foundController.navigationListener))
                        .loadFoundRallyPointInfo(targetX, targetY);
            }
            // The dialog is dismissed once the request has started, without waiting for its
            // response.
            dismiss();
        } else {
            // A disabled action leaves the dialog open and shows the reason stored on its item.
            DialogFactory.createErrorMessageDialog(item.getDisabledMessage()).show(getFragmentManager(), "error_dialog");
        }
    }
}
