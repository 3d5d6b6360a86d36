/*
 * Shows a map popup for an arbitrary tile, listing the founding actions the model allows plus an
 * optional bookmark button. onContentCreated stores x, y and holdingId from the fragment arguments
 * and fills the coordinates and distance, then lets the base class fill the resource and bonus
 * views. getGlobalMapButtons turns each found action into a button. The button's id selects the
 * handler and its tag carries the action item, into which a localized disabled reason is written.
 * onClick reads that tag back and either calls the controller or keeps the reason. It then
 * dismisses and shows that reason in an error dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.terrain;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.mapfound.MapFoundController;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.util.NumberFormatter;

public class TerrainDialog extends AbstractTerrainDialog<TerrainEntity, MapFoundController> {
    private int tileX;
    private int tileY;
    private String holdingId;

    @Override
    public final void onContentCreated(View content) {
        Bundle args = getArguments();
        tileX = args.getInt("x");
        tileY = args.getInt("y");
        // tileX, tileY and holdingId are used by every controller call in onClick, so they must be
        // set here first.
        holdingId = args.getString("holdingId");
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_x)).setText(String.valueOf(tileX));
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_y)).setText(String.valueOf(tileY));
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_distance_lbl))
                .setText(getString(R.string.map_terrain_popup_distance_lbl));
        ((TextView) content.findViewById(R.id.map_terrain_txt_v_distance))
                .setText(NumberFormatter.formatObject(model.distance));
        // The base class fills the special resource and bonuses after this dialog's own views.
        super.onContentCreated(content);
    }

    @Override
    public final boolean hasSpecialResource() {
        return model.specialResource != null;
    }

    @Override
    public final String getSpecialResourceName() {
        // These fields are read directly; the base class only calls this getter once
        // hasSpecialResource has returned true.
        return model.specialResource.name;
    }

    @Override
    public final int getSpecialResourceNameId() {
        return model.specialResource.specialResourceNameId;
    }

    @Override
    public final String getSpecialResourceDescription() {
        return model.specialResource.description;
    }

    @Override
    public final String getTerrainType() {
        return model.terrainType;
    }

    @Override
    public final org.pelrirel.android.v6.custom.adapter.Labeled[] getTerrainBonuses() {
        return model.terrainBonuses;
    }

    @Override
    public final List<GlobalMapButton> getGlobalMapButtons() {
        // Capacity 2 is only a starting size; the list grows with each found action and with the
        // bookmark button.
        List<GlobalMapButton> foundButtons = new ArrayList<>(2);
        int foundActionId;
        String foundActionButtonName, action;
        GlobalMapButton foundActionButton;
        // A null action list yields no action buttons, but the bookmark button can still be added.
        if (model.foundActions != null) {
            for (TerrainEntity.FoundActionsItem foundAction : model.foundActions) {
                action = foundAction.getAction();
                // A string switch needs a non-null action; a null value would throw
                // NullPointerException here.
                switch (action) {
                    case "showTerrainAnnexInfo":
                        foundActionButtonName = getString(R.string.map_found_options_annex_province_button);
                        foundActionId = R.id.menuAnnexProvince;
                        // Each branch overwrites the item's disabled reason with local text,
                        // whatever the item held before, so onClick can show it later.
                        foundAction.disabledReason = getString(R.string.map_disabled_action_annex);
                        break;
                    case "viewColonizeTerrain":
                        foundActionButtonName = getString(R.string.map_found_colony_button);
                        foundActionId = R.id.menuFoundColony;
                        foundAction.disabledReason = getString(R.string.map_disabled_action_colonize);
                        break;
                    case "viewMilitaryPostFoundation":
                        foundActionButtonName = getString(R.string.map_found_military_post);
                        foundActionId = R.id.menuFoundMilitaryPost;
                        foundAction.disabledReason = getString(R.string.map_disabled_action_military_post_foundation);
                        break;
                    case "doRallyPointFoundation":
                        foundActionButtonName = getString(R.string.map_found_rally_point);
                        foundActionId = R.id.menuFoundRallyPoint;
                        foundAction.disabledReason = getString(R.string.map_disabled_action_rally_point_foundation);
                        break;
                    case "viewTradingPostFoundation":
                        foundActionButtonName = getString(R.string.map_found_trade_post);
                        foundActionId = R.id.menuFoundTradePost;
                        foundAction.disabledReason = getString(R.string.map_disabled_action_trade_post_foundation);
                        break;
                    // An unknown action still gets a button, with an empty label and id -1. No
                    // onClick case matches that id, so a click on it only runs the base handler
                    // and dismisses.
                    default:
                        foundAction.disabledReason = "";
                        foundActionButtonName = "";
                        foundActionId = -1;
                        break;
                }
                foundActionButton = new GlobalMapButton(getActivity(), foundActionButtonName, this, foundActionId);
                // onClick casts this tag back to the action item to check whether it is disabled.
                foundActionButton.setTag(foundAction);
                foundButtons.add(foundActionButton);
            }
        }
        // The bookmark button carries no tag, so onClick gets null for it. That case never reads
        // foundAction.
        if (model.canAddBookmark) {
            GlobalMapButton addBookmark = new GlobalMapButton(getActivity(),
                    getString(R.string.map_terrain_popup_bookmark_button), this, R.id.menuBookmark);
            foundButtons.add(addBookmark);
        }
        return foundButtons;
    }

    @Override
    public final Bundle getResultArgs() {
        return getArguments();
    }

    //region Click listeners

    @Override
    public void onClick(View v) {
        // The base click handling runs first, before any action is chosen.
        super.onClick(v);
        int id = v.getId();
        // This is the fragment's own arguments bundle, not a copy. A special resource id put here
        // stays there, and getResultArgs returns it as well.
        Bundle extraData = getArguments();
        TerrainEntity.SpecialResource specialResource = model.specialResource;
        if (specialResource != null) {
            extraData.putInt("specialResourceId", specialResource.getId());
        }
        boolean isDisabled;
        String disabledReason = null;
        Object tag = v.getTag();
        // A view whose tag is not a FoundActionsItem would fail this cast; the buttons built above
        // carry either an action item or no tag.
        TerrainEntity.FoundActionsItem foundAction = (TerrainEntity.FoundActionsItem) tag;
        switch (id) {
            case R.id.menuFoundColony:
                isDisabled = foundAction.getIsDisabled();
                if (!isDisabled) {
                    // For each founding action, an enabled action calls the controller and a
                    // disabled one records its reason instead.
                    controller.loadFoundColonyInfo(tileX, tileY, extraData);
                } else {
                    disabledReason = foundAction.getDisabledReason();
                }
                break;
            case R.id.menuBookmark:
                controller.addTerrainBookmark(holdingId, tileX, tileY);
                dismiss();
                break;
            case R.id.menuAnnexProvince:
                if (!foundAction.getIsDisabled()) {
                    controller.loadAnnexInfo(tileX, tileY, extraData);
                } else {
                    disabledReason = foundAction.getDisabledReason();
                }
                break;
            case R.id.menuFoundRallyPoint:
                if (!foundAction.getIsDisabled()) {
                    // Unlike the other founding actions, a rally point receives only the
                    // coordinates, without extraData.
                    controller.loadRallyPointInfo(tileX, tileY);
                } else {
                    disabledReason = foundAction.getDisabledReason();
                }
                break;
            case R.id.menuFoundTradePost:
                if (!foundAction.getIsDisabled()) {
                    controller.loadCommercialPointInfo(tileX, tileY, extraData);
                } else {
                    disabledReason = foundAction.getDisabledReason();
                }
                break;
            case R.id.menuFoundMilitaryPost:
                if (!foundAction.getIsDisabled()) {
                    controller.loadMilitaryPointInfo(tileX, tileY, extraData);
                } else {
                    disabledReason = foundAction.getDisabledReason();
                }
                break;
        }
        // Every click dismisses this popup, including ids that match no case.
        dismiss();
        // The reason is non-null only when the clicked founding action was disabled.
        if (disabledReason != null) {
            ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(disabledReason);
            // The error dialog is shown through this fragment's manager, after the popup has been
            // dismissed.
            FragmentManager fragmentManager = getFragmentManager();
            dialog.show(fragmentManager, "error_dialog");
        }
    }

    //endregion

    @Override
    public final Bundle getInitArguments() {
        // These keys select the same title and layout that MyHoldingDialog uses.
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.map_terrain_popup_title);
        args.putInt("layout_r_id", R.layout.dialog_map_terrain);
        return args;
    }
}
