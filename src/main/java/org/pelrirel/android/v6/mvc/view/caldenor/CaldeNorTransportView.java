/*
 * Lists the player's holdings, each row showing its wood, iron and stone and its remaining
 * capacity, with a button that opens transport for that holding. Footer buttons send a mission for
 * one resource type or for all of them. onRefreshUi rebuilds every row from the model. It switches
 * to an empty message when there are no holdings or when all depot stations are busy. The view
 * registers itself with the controller, and each entity update received shows the model's messages
 * and then reopens missions at 0.
 */
package org.pelrirel.android.v6.mvc.view.caldenor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.caldenor.CaldeNorTransportController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CaldeNorTransportView extends TabView<CaldeNorTransportEntity,
        CaldeNorTransportController> implements GlobalMapController.OnUpdateReceivedListener {
    /**
     * Resource type strings passed to controller.sendMission; ALL is also the fallback for unknown
     * button ids.
     */
    private static final String WOOD = "wood";
    private static final String IRON = "iron";
    private static final String STONE = "stone";
    private static final String ALL = "all";
    private LinearLayout linearLayout;
    /**
     * The holdings array last read from the model in onRefreshUi.
     */
    private CaldeNorTransportEntity.HoldingsItem[] holdingsItems;
    private ImageButton woodButton;
    private ImageButton ironbButton;
    private ImageButton stoneButton;
    private ImageButton allButton;
    private FrameLayout woodFrameLayout;
    private FrameLayout ironFrameLayout;
    private FrameLayout stoneFrameLayout;
    private TextView emptyView;

    public CaldeNorTransportView() {
        baseFooterLayout = R.layout.footer_depot_station_transport;
    }

    /**
     * Shared by all four footer buttons: maps the clicked id to a resource string and sends it
     * with params; any id not listed falls back to ALL.
     */
    private View.OnClickListener footerListener =
            new AbstractOnClickListener() {
                @Override
                protected void onClickInternal(View v) {
                    String resourceType;
                    switch (v.getId()) {
                        case R.id.depot_station_footer_wood:
                            resourceType = WOOD;
                            break;
                        case R.id.depot_station_footer_iron:
                            resourceType = IRON;
                            break;
                        case R.id.depot_station_footer_stone:
                            resourceType = STONE;
                            break;
                        case R.id.depot_station_footer_all:
                            resourceType = ALL;
                            break;
                        default:
                            resourceType = ALL;
                    }
                    controller.sendMission(resourceType, params);
                }
            };

    @SuppressWarnings("ucd")
    @Override
    public void onChildLayoutReady(final View view) {
        super.onChildLayoutReady(view);
        // Registers this view so controller updates arrive in updateReceived.
        controller.setUpdateReceivedListener(this);
        initFooterButtons(view);
        linearLayout = (LinearLayout) view.findViewById(R.id.transport_linear_layout);
        emptyView = (TextView) view.findViewById(R.id.empty_depot_station_transport);

    }

    /**
     * The three frames bound here are what onRefreshUi hides for distant holdings; the all button
     * has no frame among them, so it stays shown.
     */
    private void initFooterButtons(final View view) {
        woodButton = (ImageButton) view.findViewById(R.id.depot_station_footer_wood);
        woodButton.setOnClickListener(footerListener);
        ironbButton = (ImageButton) view.findViewById(R.id.depot_station_footer_iron);
        ironbButton.setOnClickListener(footerListener);
        stoneButton = (ImageButton) view.findViewById(R.id.depot_station_footer_stone);
        stoneButton.setOnClickListener(footerListener);
        allButton = (ImageButton) view.findViewById(R.id.depot_station_footer_all);
        allButton.setOnClickListener(footerListener);

        woodFrameLayout = (FrameLayout) view.findViewById(R.id.footer_depot_station_fl1);
        ironFrameLayout = (FrameLayout) view.findViewById(R.id.footer_depot_station_fl2);
        stoneFrameLayout = (FrameLayout) view.findViewById(R.id.footer_depot_station_fl3);

    }

    @Override
    public void onRefreshUi() {
        holdingsItems = model.getHoldings();
        // Old rows are removed first so a repeated refresh does not stack duplicate rows.
        linearLayout.removeAllViews();
        if (holdingsItems != null) {
            for (int i = 0; i < holdingsItems.length; i++) {
                View view = getHoldingView(holdingsItems[i]);
                linearLayout.addView(view);
            }
        } else {
            // Only a null array shows the no-provinces message and hides the footer; an empty
            // array adds no rows and leaves the list visible.
            showEmptyView(R.string.depot_station_transport_no_provinces);
        }
        // From a distant holding only the all button remains; the per-resource frames are hidden.
        if (model.getIsFromDistantHolding()) {
            woodFrameLayout.setVisibility(View.GONE);
            ironFrameLayout.setVisibility(View.GONE);
            stoneFrameLayout.setVisibility(View.GONE);
        } else {
            woodFrameLayout.setVisibility(View.VISIBLE);
            ironFrameLayout.setVisibility(View.VISIBLE);
            stoneFrameLayout.setVisibility(View.VISIBLE);
        }
        // Checked after the rows are built, so a busy state replaces an already filled list with
        // the busy message and hides the footer.
        if (model.getAllDepotStationsBusy() && holdingsItems != null) {
            showEmptyView(R.string.depot_station_busy);

        } else if (holdingsItems != null) {
            linearLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the footer and the list and shows the given message in their place.
     */
    private void showEmptyView(int messageId) {
        hideFooter();
        linearLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        String allDepotStationsBusy = getStringRes(messageId);
        emptyView.setText(allDepotStationsBusy);
    }

    @Override
    public boolean isSwipable() {
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <E extends Serializable, C extends IOController> void
    updateReceived(Object update, Bundle param) {
        // Only BaseEntity updates are handled: their messages are shown, then missions are
        // reopened at 0.
        if (null != update && update instanceof BaseEntity) {
            showModelMessages((BaseEntity) update);
            controller.openMissions(0);
        }
    }

    @Override
    public int getViewId() {
        return R.layout.view_depot_station_transport;
    }

    /**
     * Inflates one row without a parent and fills its name, resources and capacity. Its button
     * opens transport for the item captured in the click listener.
     */
    private View getHoldingView(final CaldeNorTransportEntity.HoldingsItem item) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_item_depot_station_transport, null);
        prepareName(view, item);
        prepareResources(view, item);
        prepareCapacity(view, item);
        Button transportButton = (Button) view
                .findViewById(R.id.depot_station_transport_button);
        transportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.openTransportResources(item);
            }
        });
        return view;
    }

    private void prepareCapacity(View view, final CaldeNorTransportEntity.HoldingsItem item) {
        TextView capacityLeftValueTv = (TextView)
                view.findViewById(R.id.depot_station_transport_capacity_left_value);
        int capacityLeft = item.getCapacity();
        String capacityLeftString = NumberFormatter.formatObject(capacityLeft);
        capacityLeftValueTv.setText(capacityLeftString);
    }

    private void prepareResources(View view,
                                  final CaldeNorTransportEntity.HoldingsItem item) {
        // Each resource count is written into its own text view by setResourceValue.
        CaldeNorTransportEntity.HoldingsItem.Resources resources = item.getResources();
        setResourceValue(view, resources.getWood(), R.id.depot_station_transport_wood);
        setResourceValue(view, resources.getIron(), R.id.depot_station_transport_iron);
        setResourceValue(view, resources.getStone(), R.id.depot_station_transport_stone);
    }

    private void setResourceValue(View view, int value, int id) {
        TextView resourceTv = (TextView)
                view.findViewById(id);
        // Shared by all three resource fields; the number is formatted with NumberFormatter.
        String valueString = NumberFormatter.formatObject(value);
        resourceTv.setText(valueString);
    }

    private void prepareName(View view, final CaldeNorTransportEntity.HoldingsItem item) {
        TextView holdingName = (TextView) view.findViewById(R.id.depot_station_transport_province_name);
        String name = item.getName();
        holdingName.setText(name);
    }

}
