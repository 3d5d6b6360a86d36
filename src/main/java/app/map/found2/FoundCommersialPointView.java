/*
 * Shows a map dialog for founding a commercial point: the special resource, terrain text and
 * bonuses, distance, travel and foundation times, and the wood, stone, iron and gold required.
 * onChildLayoutReady binds the layout views and adds a found button and a cancel button to the
 * footer, and onRefreshUi fills the views from the model. If the model's first message has type 3,
 * onRefreshUi instead stores that message's text under "error_msg" in params and calls showEmpty.
 * A click on the found button reads the coordinates and modifier id from params and calls the
 * found options service; a nonzero modifier id uses foundCommercialPoint with MissionsCallbackA,
 * and zero uses foundCommercialPointNoModifier with MissionsCallbackB.
 */
package app.map.found2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.map.MissionsCallbackA;
import app.map.MissionsCallbackB;
import app.map.MapRouteCallback;
import app.ui.ItemAdapter;
import app.ui.ModifierViewFactory;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Registered as the click listener for both footer buttons, which it tells apart by the view ids
 * set in onChildLayoutReady.
 */
public class FoundCommersialPointView extends AbstractView<FoundCommersialPointEntity, MapRouteCallback> implements View.OnClickListener {
    public IOButton footerButton;
    public TextView specialTerrainName;
    public TextView specialTerrainDescription;
    public TextView terrainDescription;
    public ListView terrainBonusesList;
    public View distanceLayout;
    public View travellingTimeLayout;
    public View foundationTimeLayout;
    public View resourcesLayout;


    @Override
    public final void onClick(View v) {
        // The sound plays before the switch, so it plays for every click, including ids that match
        // no case.
        playSoundFx();
        switch (v.getId()) {
            // Found button
            case 11:
                // The null checks on params and model mean a click before either is set sends no
                // request.
                final Bundle params = this.params;
                if (params != null && model != null) {
                    // Bundle.getInt returns 0 for a missing key, so a missing "modifierId" sends
                    // the request down the no-modifier branch.
                    int x = params.getInt("x");
                    int y = params.getInt("y");
                    int modifierId = params.getInt("modifierId");
                    int terrainModifierId = model.getTerrainModifierId();
                    FoundCommersialPointEntity.SpecialResource specialResource = model.getSpecialResource();
                    // With no special resource, 0 is sent as the resource id.
                    int resourceId = specialResource != null ? specialResource.getId() : 0;
                    // For example, modifierId 5 calls foundCommercialPoint(x, y, 5,
                    // terrainModifierId, resourceId), while modifierId 0 calls
                    // foundCommercialPointNoModifier, which takes no modifier argument.
                    if (modifierId != 0)
                        AsyncServiceFactory.getFoundOptionsService(
                                new MissionsCallbackA(controller, controller.navigationListener, x, y))
                            .foundCommercialPoint(x, y, modifierId, terrainModifierId, resourceId);
                    else
                        AsyncServiceFactory.getFoundOptionsService(
                                new MissionsCallbackB(controller, controller.navigationListener, x, y))
                                .foundCommercialPointNoModifier(x, y, terrainModifierId, resourceId);
                }
                break;
            // Cancel button
            case 13:
                // Cancel sends no request and only calls showEmpty.
                showEmpty();
                break;
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.map_found_commersial_point_title);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        specialTerrainName = (TextView) view.findViewById(R.id.map_found_commersial_point_special_terrain_name);
        specialTerrainDescription = (TextView) view.findViewById(R.id.map_found_commersial_point_special_terrain_description);
        terrainDescription = (TextView) view.findViewById(R.id.map_found_commersial_point_terrain_description);
        terrainBonusesList = (ListView) view.findViewById(R.id.map_found_commersial_point_terrain_bonuses_list);
        distanceLayout = view.findViewById(R.id.map_found_commersial_point_distance_layout);
        travellingTimeLayout = view.findViewById(R.id.map_found_commersial_point_travelling_time);
        foundationTimeLayout = view.findViewById(R.id.map_found_commersial_point_foundation_time);
        resourcesLayout = view.findViewById(R.id.resources_layout);

        // The two buttons go into a TwoColumnsLayout inside the footer; the footer is made visible
        // before the layout is added.
        TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity(), null);
        baseViewFooter.setVisibility(View.VISIBLE);
        baseViewFooter.addView(twoColumnsLayout);
        ArrayList buttons = new ArrayList<>(2);

        footerButton = new IOButton(getActivity());
        // The ids 11 and 13 must match the case labels in onClick, or clicks on these buttons are
        // ignored.
        footerButton.setId(11);
        footerButton.setText(getStringRes(R.string.map_found_commersial_point_footer_button));
        footerButton.setOnClickListener(this);
        buttons.add(footerButton);

        IOButton cancelButton = new IOButton(getActivity());
        cancelButton.setId(13);
        cancelButton.setText(getStringRes(R.string.cancel));
        cancelButton.setOnClickListener(this);
        buttons.add(cancelButton);

        twoColumnsLayout.setViews(buttons);
    }

    @Override
    public final int getViewId() {
        return R.layout.dialog_map_found_commersial_point;
    }

    @Override
    public final void onRefreshUi() {
        // The messages array is indexed only after hasMessages returns true, because the && stops
        // evaluation otherwise.
        Message[] messages = model.getMessages();
        if (model.hasMessages() && messages[0].getType() == 3) {
            final String errorMessage = messages[0].getText();
            // The error text goes into the same bundle that getViewParams returns, so it is
            // available to whatever reads the view's params after showEmpty.
            params.putString("error_msg", errorMessage);
            showEmpty();
            // Returning here leaves every field with its previous content.
            return;
        }

        FoundCommersialPointEntity.SpecialResource specialTerrain = model.getSpecialResource();
        // With no special resource, the name and description views are not changed and keep
        // whatever text they already had.
        if (specialTerrain != null) {
            String specialTerrainNameText = specialTerrain.getName();
            specialTerrainName.setText(specialTerrainNameText);

            String specialTerrainDescriptionText = specialTerrain.getDescription();
            specialTerrainDescription.setText(specialTerrainDescriptionText);
        }
        String terrainDescriptionText = model.getTerrainDescription();
        terrainDescription.setText(terrainDescriptionText);

        ModifierViewFactory modifierViewFactory = new ModifierViewFactory(getActivity());
        // A new adapter is built on every refresh, so the bonus list always shows the latest
        // model's bonuses.
        ItemAdapter bonusesAdapter = new ItemAdapter<>(getActivity(),
                modifierViewFactory, model.getTerrainBonuses());
        terrainBonusesList.setAdapter(bonusesAdapter);

        Integer distance = model.getDistance();
        String distanceText = NumberUtils.compactFormat.format(distance);
        ((TextView) distanceLayout.findViewById(R.id.label)).setText(getActivity().getString(R.string.distance));
        ((TextView) distanceLayout.findViewById(R.id.value)).setText(distanceText);

        int travellingTime = model.getTravelTime();
        String travellingTimeStr = com.google.gson.internal.TimeSpanFormat.formatDuration(travellingTime, true);
        ((ImageView) travellingTimeLayout.findViewById(R.id.icon)).setBackgroundResource(R.drawable.img_clock_queue_bgr);
        ((TextView) travellingTimeLayout.findViewById(R.id.label)).setText(getActivity().getString(R.string.map_travell_time));
        ((TextView) travellingTimeLayout.findViewById(R.id.value)).setText(travellingTimeStr);

        int foundationTime = model.getFoundationTime();
        String foundationTimeStr = com.google.gson.internal.TimeSpanFormat.formatDuration(foundationTime, false);
        ((ImageView) foundationTimeLayout.findViewById(R.id.icon)).setBackgroundResource(R.drawable.img_clock_queue_bgr);
        ((TextView) foundationTimeLayout.findViewById(R.id.label)).setText(getActivity().getString(R.string.map_foundation_time));
        ((TextView) foundationTimeLayout.findViewById(R.id.value)).setText(foundationTimeStr);

        FoundCommersialPointEntity.RequiredResources reqRes = model.getRequiredResources();
        // The four counts are updated only when the model has required resources; otherwise they
        // keep their earlier values.
        if (reqRes != null) {
            setResourceCount(R.id.wood_count, reqRes.getWood());
            setResourceCount(R.id.stone_count, reqRes.getStone());
            setResourceCount(R.id.iron_count, reqRes.getIron());
            setResourceCount(R.id.gold_count, reqRes.getGold());
        }
    }

    public final void setResourceCount(int resourceTextViewID, int count) {
        // The id is looked up inside resourcesLayout, so it must belong to a view in that layout,
        // or findViewById returns null.
        TextView textView = (TextView) resourcesLayout.findViewById(resourceTextViewID);
        textView.setText(NumberUtils.wholeFormat.format(count));

    }

    public final boolean isExtendedMode() {
        return false;
    }

    @Override
    public final Bundle getViewParams() {
        // Returns the same bundle used by onClick and onRefreshUi, including any "error_msg" that
        // was stored.
        return params;
    }
}
