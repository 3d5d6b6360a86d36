/*
 * Shows a popup for one map position, built from a TerrainEntity. It displays the coordinates,
 * distance, terrain description, bonuses and special resource, plus one button per found action
 * and an optional bookmark button. initViews copies x, y and holdingId from the fragment arguments
 * into fields before the base class fills the shared views. onClick later uses those fields when
 * it calls the terrain or found-options service. getButtons2 gives each action button an id and
 * stores the action as its tag along with a disabled message, and onClick relies on both. A
 * disabled action shows that message in an error dialog instead of loading anything, and the popup
 * is dismissed after every click.
 */
package terrain2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.Selectable;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.NumberUtils;

import app.map.AnnexCallback;
import terrainactions.BookmarkCallback;
import app.map.AnnexDetailCallback;
import terrainactions.MilitaryPostInfoCallback;
import terrainactions.RallyPointInfoCallback;
import terrainactions.TerrainActionController;
import terrainactions.TradePostInfoCallback;

public class TerrainPopupFragment extends TerrainInfoFragment<TerrainEntity, TerrainActionController> {

    /**
     * Filled from the arguments in initViews and used as the coordinates for every request in
     * onClick.
     */
    public int posX;
    public int posY;
    /**
     * Used only by the bookmark request.
     */
    public String holdingId;

    @Override
    public final Bundle getExtras() {
        return getArguments();
    }

    @Override
    public final void initViews(View view) {
        // The argument bundle is expected to hold these keys; a missing int reads as 0 and a
        // missing holdingId as null.
        Bundle extras = getArguments();
        posX = extras.getInt("x");
        posY = extras.getInt("y");
        holdingId = extras.getString("holdingId");

        ((TextView) view.findViewById(R.id.map_terrain_txt_v_x)).setText(String.valueOf(posX));
        ((TextView) view.findViewById(R.id.map_terrain_txt_v_y)).setText(String.valueOf(posY));
        ((TextView) view.findViewById(R.id.map_terrain_txt_v_distance_lbl))
                .setText(getString(R.string.map_terrain_popup_distance_lbl));
        ((TextView) view.findViewById(R.id.map_terrain_txt_v_distance)).setText(NumberUtils.wholeFormat.format(data.getDistance()));

        // Called last, after the coordinate and distance fields are filled, so the base class adds
        // the description, bonuses and special resource on top.
        super.initViews(view);
    }

    @Override
    public final Bundle buildArguments() {
        Bundle arguments = new Bundle();
        arguments.putInt("title_txt_id", R.string.map_terrain_popup_title);
        arguments.putInt("layout_r_id", R.layout.dialog_map_terrain);
        return arguments;
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        // Capacity 2 is only a starting size; the list grows with each found action.
        List<GlobalMapButton> buttons = new ArrayList<>(2);

        // A null action list yields no action buttons, leaving at most the bookmark button.
        if (data.getFoundActions() != null) {
            String buttonTitle;
            for (TerrainEntity.FoundActionsItem action : data.getFoundActions()) {
                // The button id selects the action handled in onClick
                int dialogId = -1;
                switch (action.getAction()) {
                    case "viewColonizeTerrain" :
                        buttonTitle = getString(R.string.map_found_colony_button);
                        // The disabled message is stored on the action itself so onClick can read
                        // it back through the button tag.
                        action.setDisabledMessage(getString(R.string.map_disabled_action_colonize));
                        dialogId = 43;
                        break;
                    case "viewMilitaryPostFoundation":
                        buttonTitle = getString(R.string.map_found_military_post);
                        action.setDisabledMessage(getString(R.string.map_disabled_action_military_post_foundation));
                        dialogId = 44;
                        break;
                    case "viewTradingPostFoundation":
                        buttonTitle = getString(R.string.map_found_trade_post);
                        action.setDisabledMessage(getString(R.string.map_disabled_action_trade_post_foundation));
                        dialogId = 46;
                        break;
                    case "doRallyPointFoundation":
                        buttonTitle = getString(R.string.map_found_rally_point);
                        action.setDisabledMessage(getString(R.string.map_disabled_action_rally_point_foundation));
                        dialogId = 45;
                        break;
                    case "showTerrainAnnexInfo" :
                        buttonTitle = getString(R.string.map_found_options_annex_province_button);
                        action.setDisabledMessage(getString(R.string.map_disabled_action_annex));
                        dialogId = 24;
                        break;
                    // Unknown actions still get a button, with an empty title and an empty
                    // disabled message.
                    default : buttonTitle = "";
                        action.setDisabledMessage("");
                }
                GlobalMapButton button =
                    new GlobalMapButton(getActivity(), buttonTitle, this, dialogId);
                // The tag carries the action to onClick, where isDisabled and the disabled message
                // are read from it.
                button.setTag(action);
                buttons.add(button);
            }
        }

        // The bookmark button gets no tag, so onClick sees a null item for id 15, which that
        // branch never uses.
        if (data.isCanAddBookmark()) {
            buttons.add(new GlobalMapButton(getActivity(),
                getString(R.string.map_terrain_popup_bookmark_button), this,
                15));
        }
        return buttons;
    }

    @Override
    public final boolean hasSpecialResource() {
        return data.getSpecialResource() != null;
    }

    @Override
    public final String getSpecialResourceDescription() {
        // Like the name and icon getters, only called after hasSpecialResource returned true;
        // otherwise getSpecialResource would be null here.
        return data.getSpecialResource().getDescription();
    }

    @Override
    public final String getSpecialResourceName() {
        return data.getSpecialResource().getName();
    }

    @Override
    public final int getSpecialResourceIcon() {
        return data.getSpecialResource().getIcon();
    }

    @Override
    public final String getTerrainDescription() {
        return data.getDescription();
    }

    @Override
    public final Selectable[] getTerrainBonuses() {
        return data.getTerrainBonuses();
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // The argument bundle itself is changed and handed to the callbacks, so the
        // specialResourceId entry stays in the fragment's arguments.
        Bundle params = getArguments();
        TerrainEntity.SpecialResource specialResource = data.getSpecialResource();
        if (specialResource != null) {
            params.putInt("specialResourceId", specialResource.getId());
        }
        // Null for the bookmark button, which carries no tag.
        TerrainEntity.FoundActionsItem item = (TerrainEntity.FoundActionsItem) v.getTag();
        String errorMessage = null;
        // Example: a button built for "viewTradingPostFoundation" has id 46 and, if enabled,
        // requests commercial point info for posX and posY.
        switch (id) {
            case 15 :
                // The bookmark request uses holdingId together with the stored coordinates.
                AsyncServiceFactory.getTerrainService(
                    new BookmarkCallback(config, config.navigationListener)).addBookmark
                    (holdingId, posX, posY);
                // For this branch dismiss runs again after the switch as well.
                dismiss();
                break;
            case 24 :
                if (!item.isDisabled()) {
                    AsyncServiceFactory.getFoundOptionsService
                        (new AnnexCallback(params, config.navigationListener))
                        .loadAnnexInformation(posX, posY, false);
                } else {
                    errorMessage = item.getDisabledMessage();
                }
                break;
            case 43 :
                if (!item.isDisabled()) {
                    AsyncServiceFactory.getFoundOptionsService
                        (new AnnexDetailCallback(params, config.navigationListener))
                        .loadFoundColonyInformation(posX, posY, true);
                } else {
                    errorMessage = item.getDisabledMessage();
                }
                break;
            case 44 :
                if (!item.isDisabled()) {
                    AsyncServiceFactory.getFoundOptionsService
                        (new MilitaryPostInfoCallback(params, config.navigationListener))
                        .loadFoundMilitaryPointInfo(posX, posY);
                } else {
                    errorMessage = item.getDisabledMessage();
                }
                break;
            case 46 :
                if (!item.isDisabled()) {
                    AsyncServiceFactory.getFoundOptionsService
                        (new TradePostInfoCallback(params, config.navigationListener))
                        .loadFoundCommercialPointInfo(posX, posY);
                } else {
                    errorMessage = item.getDisabledMessage();
                }
                break;
            case 45 :
                if (!item.isDisabled()) {
                    // Unlike the other branches, the rally point callback receives the controller
                    // in place of the argument bundle.
                    TerrainActionController tc = config;
                    AsyncServiceFactory.getFoundOptionsService
                        (new RallyPointInfoCallback(tc, tc.navigationListener))
                        .loadFoundRallyPointInfo(posX, posY);
                } else {
                    errorMessage = item.getDisabledMessage();
                }
                break;
        }
        // Runs for every id, including disabled actions and the -1 id, so the popup always closes
        // after a click.
        dismiss();

        // Only a disabled action sets errorMessage, using the text assigned to it in getButtons2.
        if (errorMessage != null) {
            DialogFactory.createErrorMessageDialog(errorMessage).show(
                getFragmentManager(), "error_dialog");
        }
    }
}
