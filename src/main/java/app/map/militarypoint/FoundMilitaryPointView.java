/*
 * Shows the details of founding a military point at a map position (terrain description and
 * bonuses, distance, travel and foundation times, and required wood, stone, iron and gold) in a
 * dialog with a found button and a cancel button in its footer. onChildLayoutReady looks up the
 * child views and builds the footer, and onRefreshUi later fills those views from the model, so
 * the lookups must come first. If the model's first message has type 3, onRefreshUi instead stores
 * that message's text in params under "error_msg" and calls showEmpty. Pressing found sends the x
 * and y from params, with the model's village id, to the found options service. Its reply goes to
 * a MessageCallback built from the controller.
 */
package app.map.militarypoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.TimeSpanFormat;

import app.map.ColonyRouteCallback;
import app.map.MessageCallback;
import app.ui.ItemAdapter;
import app.ui.ModifierViewFactory;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class FoundMilitaryPointView extends AbstractView<FoundMilitaryPointEntity, ColonyRouteCallback> implements View.OnClickListener
{
    /**
     * These view fields stay null until onChildLayoutReady runs, and onRefreshUi dereferences them
     * without checks.
     */
    public TextView terrainDescription;
    public ListView terrainBonusesList;
    public View distanceLayout;
    public View travellingTimeView;
    public View foundationTimeView;
    public View resourcesLayout;
    /**
     * Held as a field, while the cancel button is only a local; both are told apart in onClick by
     * their ids, not by reference.
     */
    public IOButton footerButton;

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.dialog_map_found_military_point;
    }

    @Override
    public final void onChildLayoutReady(View baseView) {
        terrainDescription = (TextView)baseView.findViewById(R.id.map_found_military_point_terrain_description);
        terrainBonusesList = (ListView)baseView.findViewById(R.id.map_found_military_point_terrain_bonuses_list);
        distanceLayout = baseView.findViewById(R.id.map_found_military_point_distance_layout);
        travellingTimeView = baseView.findViewById(R.id.map_found_military_point_travelling_time);
        foundationTimeView = baseView.findViewById(R.id.map_found_military_point_foundation_time);
        resourcesLayout = baseView.findViewById(R.id.resources_layout);

        // The footer is made visible and given a two-column layout holding found and cancel,
        // placed in the order they are added to buttonsList.
        baseViewFooter.setVisibility(View.VISIBLE);
        TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity(), null);
        baseViewFooter.addView(twoColumnsLayout);
        ArrayList<View> buttonsList = new ArrayList<>(2);
        footerButton = new IOButton(getActivity());
        // Id 11 must match the found case in onClick; changing one without the other makes the
        // button do nothing.
        footerButton.setId(11);
        footerButton.setText(getStringRes(R.string.map_found_military_point_footer_button));
        footerButton.setOnClickListener(this);
        buttonsList.add(footerButton);

        IOButton footerCloseButton = new IOButton(getActivity());
        // Id 13 must match the cancel case in onClick.
        footerCloseButton.setId(13);
        footerCloseButton.setText(getStringRes(R.string.cancel));
        footerCloseButton.setOnClickListener(this);
        buttonsList.add(footerCloseButton);
        twoColumnsLayout.setViews(buttonsList);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.map_found_military_point_title);
    }

    @Override
    public final void onClick(View view) {
        // The sound plays before the id is checked, so it also plays for ids that match no case.
        playSoundFx();
        int viewId = view.getId();
        switch(viewId)
        {
            // found button
            case 11:
                // The coordinates come from params under "x" and "y" and go both into the
                // MessageCallback and into the request itself.
                int x = params.getInt("x");
                int y = params.getInt("y");
                int villageId = model.getVillageId();
                ColonyRouteCallback callback = controller;
                // The controller and its navigationListener are handed to the callback, which
                // receives the reply of the asynchronous found request.
                AsyncServiceFactory.getFoundOptionsService(new MessageCallback(callback, callback.navigationListener, x, y))
                        .foundMilitaryPoint(x, y, villageId);
                break;
            // cancel button
            case 13:
                showEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRefreshUi() {
        Message[] messages = model.getMessages();
        // The && makes sure messages[0] is read only when the model reports messages, so an empty
        // message list falls through to the normal display.
        if(model.hasMessages() && messages[0].getType() == 3)
        {
            String cantFoundMilitaryPointMessage = messages[0].getText();
            // The text is put into params before showEmpty is called, and the return skips filling
            // every detail view.
            params.putString("error_msg", cantFoundMilitaryPointMessage);
            showEmpty();
            return;
        }

        terrainDescription.setText(model.getTerrainDescription());

        ModifierViewFactory factory = new ModifierViewFactory(getActivity());
        // The adapter turns each terrain bonus into a row through the modifier view factory.
        ItemAdapter adapter = new ItemAdapter<>(getActivity(), factory, model.getTerrainBonuses());
        terrainBonusesList.setAdapter(adapter);

        Integer distance = model.getDistance();
        String distanceStr = NumberUtils.compactFormat.format(distance);
        // Each row layout has child views with the same label and value ids, so the same label and
        // value variables are reused for distance, travel time and foundation time.
        TextView label = (TextView)distanceLayout.findViewById(R.id.label);
        label.setText(getActivity().getString(R.string.distance));
        TextView value = (TextView)distanceLayout.findViewById(R.id.value);
        value.setText(distanceStr);

        // Travel time is formatted with the second argument true and foundation time with false,
        // so the two rows can render differently.
        String travelTimeStr = TimeSpanFormat.formatDuration(model.getTravelTime(), true);
        ImageView icon = (ImageView)travellingTimeView.findViewById(R.id.icon);
        icon.setBackgroundResource(R.drawable.img_clock_queue_bgr);
        label = (TextView)travellingTimeView.findViewById(R.id.label);
        label.setText(getActivity().getString(R.string.map_travell_time));
        value = (TextView)travellingTimeView.findViewById(R.id.value);
        value.setText(travelTimeStr);

        String foundationTimeStr = TimeSpanFormat.formatDuration(model.getFoundationTime(), false);
        icon = (ImageView)foundationTimeView.findViewById(R.id.icon);
        icon.setBackgroundResource(R.drawable.img_clock_queue_bgr);
        label = (TextView)foundationTimeView.findViewById(R.id.label);
        label.setText(getActivity().getString(R.string.map_foundation_time));
        value = (TextView)foundationTimeView.findViewById(R.id.value);
        value.setText(foundationTimeStr);

        FoundMilitaryPointEntity.RequiredResources resources = model.getRequiredResources();
        // When there are no required resources, the four count views keep whatever text they held
        // before.
        if(resources != null)
        {
            setResourceCount(R.id.wood_count, resources.getWood());
            setResourceCount(R.id.stone_count, resources.getStone());
            setResourceCount(R.id.iron_count, resources.getIron());
            setResourceCount(R.id.gold_count, resources.getGold());
        }
    }

    public final void setResourceCount(int resourceIconId, int count)
    {
        // The id must name a TextView inside resourcesLayout, despite the parameter name, because
        // the result is cast to TextView and its text is set.
        TextView countView = (TextView) resourcesLayout.findViewById(resourceIconId);
        countView.setText(NumberUtils.wholeFormat.format(count));
    }
}
