/*
 * Lists the locations of an automatic army mobilization, each row showing the location name over a
 * grid of its armies. The base list view asks getItems for model.getLocations() and inflates
 * move_army_armies_item for each one. prepareItem then sets the title and gives the row's grid a
 * ViewProviderAdapter backed by ArmyProvider. Rows are display only: items are disabled, dividers
 * removed, and swipe and state transitions turned off.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;

public class MessagesSystemAutomobilizedArmyView
        extends
        AbstractListView<MessagesSystemAutomobilizedArmyEntity, MessagesSystemCategoryController, MessagesSystemAutomobilizedArmyEntity.LocationsItem> {

    @Override
    public void onChildLayoutReady(View view) {
        // The base setup runs first, and the row and divider settings are applied after it.
        super.onChildLayoutReady(view);

        setItemsEnabled(false);
        disableDivider();
    }

    @Override
    protected void prepareItem(View view, int position,
                               MessagesSystemAutomobilizedArmyEntity.LocationsItem item) {
        prepareTitle(view, item);
        prepareGrid(view, item);
    }

    /**
     * Each row gets its own adapter over that location's army array, so the grids are independent
     * of one another.
     */
    private void prepareGrid(View view, MessagesSystemAutomobilizedArmyEntity.LocationsItem item) {
        final ExpandableHeightGridView gridView = (ExpandableHeightGridView) view
                .findViewById(R.id.grid_view);
        ItemViewProvider<MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem> viewProvider = new ArmyProvider();

        MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem[] armies = item.getArmy();

        ViewProviderAdapter<MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem> gridAdapter = new ViewProviderAdapter<MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem>(
                getActivity(), viewProvider, armies);
        gridView.setAdapter(gridAdapter);

    }

    private void prepareTitle(View view, MessagesSystemAutomobilizedArmyEntity.LocationsItem item) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(item.getName());
    }

    @Override
    protected MessagesSystemAutomobilizedArmyEntity.LocationsItem[] getItems() {
        return model.getLocations();
    }

    @Override
    protected int getListItemViewLayoutId() {
        return R.layout.move_army_armies_item;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.msg_army_mobilization);
    }

    @Override
    protected boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * Creates or reuses a UnitView for each army entry in a location's grid.
     */
    private class ArmyProvider implements
            ItemViewProvider<MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem> {

        @Override
        public View getView(LayoutInflater inflater, int position,
                            MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem item,
                            View convertView, ViewGroup parent) {
            // The cast assumes any recycled convertView came from this provider, which only ever
            // returns UnitView instances.
            UnitView commandCenterView = (UnitView) convertView;

            if (commandCenterView == null) {
                commandCenterView = new UnitView(getActivity());
            }
            // A reused view is rebound with setView for the new item before it is returned.
            commandCenterView.setView(item);
            return commandCenterView;
        }

    }

}
