/*
 * Shows the relocation screen: a header with the distance, a list of colonies with id, happiness
 * and efficiency, and a footer with two buttons. onChildLayoutReady finds the distance field and
 * wires up the footer. onRefreshUi later fills in the distance from the model, so it relies on
 * that field having been found first. Both footer buttons share one listener that branches on the
 * clicked view's id. One button opens the global map at the model's coordinates; the other checks
 * the model's two permission flags before acting.
 */
package org.pelrirel.android.v6.mvc.view.settings.relocation;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class RelocationGenerateLocationView extends AbstractListView<RelocationEntity, RelocationController, RelocationEntity.ColonyItem> {

    private TextView distanceView;

    @Override
    public String getTitle() {
        return getStringRes(R.string.relocation);
    }

    @Override
    protected int getListItemViewLayoutId() {
        return R.layout.view_settings_generate_location_list_item;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    protected int getFooterViewLayoutId() {
        return R.layout.view_settings_generate_location_footer;
    }

    @Override
    protected int getListHeaderViewLayoutId() {
        return R.layout.view_settings_generate_location_header;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Looked up once here and reused on every refresh.
        distanceView = (TextView) view.findViewById(R.id.relocation_distance_value);
        initFooter(view);
        setDivider(null);
        setItemsEnabled(false);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        int distance = model.getDistance();
        // The distance is a plain int from the model, formatted the same way as the other numbers
        // on this screen.
        String distanceFormatted = NumberFormatter.formatObject(distance);
        distanceView.setText(distanceFormatted);
    }

    @Override
    protected void prepareItem(final View view, int position,
                               RelocationEntity.ColonyItem item) {
        TextView colonyIdView = (TextView) view.findViewById(R.id.relocation_colony_id);
        String colonyId = NumberFormatter.formatObject(item.getColonyId());
        // Ids that format to a single character get two leading spaces, so 7 shows as "  7" while
        // 12 stays "12".
        if(colonyId.length()<=1){
        	colonyId = "  "+colonyId;
        }
        colonyIdView.setText(colonyId);

        TextView happinessView = (TextView) view.findViewById(R.id.relocation_colony_happiness);
        String happiness = NumberFormatter.formatObject(item.getHappiness());
        happinessView.setText(happiness);

        TextView efficiencyView = (TextView) view.findViewById(R.id.relocation_colony_efficiency);
        String efficiency = item.getEfficiency();
        efficiencyView.setText(efficiency);
    }

    private void initFooter(View view) {
        Button changeLocationBt = (Button) view.findViewById(R.id.relocation_change_location_bt);
        Button viewOnMapBt = (Button) view.findViewById(R.id.relocation_view_on_map_bt);

        AbstractOnClickListener listener = new AbstractOnClickListener() {
            @Override
            public void onClickInternal(View v) {
                // Branches on the clicked button's id because both footer buttons use this one
                // listener.
                switch (v.getId()) {
                    case R.id.relocation_view_on_map_bt:
                        int x = model.getX();
                        int y = model.getY();
                        controller.openGlobalMapOnPosition(x, y);
                        break;
                    case R.id.relocation_change_location_bt:
                        // The flags are checked in order. If the move is not allowed at all, that
                        // error is shown even when the conditions also fail. The toast appears
                        // only when both flags are true.
                        if (!model.getCanChangeLocation()) {
                            showErrorResDialog(R.string.relocation_cannot_change_location);
                        } else if (!model.getCanChangeLocationConditions()) {
                            showErrorResDialog(R.string.relocation_conditions_not_fulfilled);
                        } else {
                            Toast.makeText(getActivity(), "Change location", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };

        viewOnMapBt.setOnClickListener(listener);
        changeLocationBt.setOnClickListener(listener);
    }

    @Override
    protected RelocationEntity.ColonyItem[] getItems() {
        // Colony rows come from the model's getColony array.
        return model.getColony();
    }
}
